/*
 * Serializable message body of a praise history entry: content type plus praise message.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class PraiseHistoryMsgBody(
    val contentType: String,
    val praiseMsg: PraiseHistoryPraiseMsg
): Serializable
