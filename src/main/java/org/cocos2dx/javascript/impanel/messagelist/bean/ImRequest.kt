package org.cocos2dx.javascript.impanel.messagelist.bean

import java.io.Serializable

/**
 * Both receiver arrays default to null, and nothing here requires either one to be set.
 */
data class ImRequest(
    val sender: String,
    val receivers: Array<String>? = null,
    val roomReceivers: Array<RoomReceiver>? = null,
    var msgBody: MsgBody,
    var business: String,
    var appId: String
): Serializable
