/*
 * One serializable praise history entry: message id, sender, receiver, read status, time and body.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class PraiseHistoryItemBean(
    val msgId: String,
    val sender: String,
    val receiver: String,
    val readStatus: Int,
    val msgTime: Int,
    val msgBody: PraiseHistoryMsgBody
): Serializable
