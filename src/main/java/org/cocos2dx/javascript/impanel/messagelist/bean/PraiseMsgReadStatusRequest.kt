/*
 * Immutable data giving one user's read status for a praise message, unlike the Serializable
 * beans.
 */
package org.cocos2dx.javascript.impanel.messagelist.bean

data class PraiseMsgReadStatusRequest(
    val msgId: String, 
    val userId: String,
    val readStatus: Int,
    val classId: Long,
    val unitId: Int,
    val courseTemplateId: String,
)
