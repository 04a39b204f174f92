/*
 * Serializable response record for one praise message; praiseData may be null, and messageId and
 * templateId can be reassigned after construction.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class PraiseHistoryPraiseMsg(
    val nickname: String,
    val avatar: String,
    val classId: Long,
    val unitId: Int,
    val praiseData: PraiseHistoryPraiseData?,
    val praiseReply: PraiseHistoryPraiseReply,
    var messageId: String,
    var templateId: Long,
) : Serializable
