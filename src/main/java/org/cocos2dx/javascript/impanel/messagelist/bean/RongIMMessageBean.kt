package org.cocos2dx.javascript.impanel.messagelist.bean

/**
 * The content of an IM text message: sender and msgBody (a MsgBody's JSON) are Base64-encoded.
 */
data class RongIMMessageBean(
    val sender: String?,
    val msgBody: String?,
    val msgTime: Long?,
    val msgId: String
)
