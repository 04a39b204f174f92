/*
 * Serializable request made of a sender, optional receivers (null by default), a
 * PraiseHistoryMsgBody, business and appId; only sender and receivers are read-only.
 */
package org.cocos2dx.javascript.impanel.messagelist.bean

import java.io.Serializable
import org.cocos2dx.javascript.net.bean.response.PraiseHistoryMsgBody

data class ImPraiseRequest(
    val sender: String,
    val receivers: Array<String>? = null,
    var msgBody: PraiseHistoryMsgBody,
    var business: String,
    var appId: String
): Serializable
