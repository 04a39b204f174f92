/*
 * Serializable message request in which sender, msgBody, projectName and appId are required, while
 * receivers, roomReceivers and msgType default to null and may be omitted.
 */
package org.cocos2dx.javascript.impanel.messagelist.bean

import java.io.Serializable

data class ImRequest(
    val sender: String,
    val receivers: Array<String>? = null,
    val roomReceivers: Array<RoomReceiver>? = null,
    var msgBody: MsgBody,
    var projectName: String,
    var appId: String,
    var msgType: Int? = null
): Serializable
