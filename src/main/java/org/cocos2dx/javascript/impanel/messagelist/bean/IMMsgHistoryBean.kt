package org.cocos2dx.javascript.impanel.messagelist.bean

import java.io.Serializable

/**
 * 描述:聊天记录
 */
data class IMMsgHistoryBean(
    var msgId: String? = null,
    var sender:String?,
    var receiver:String?,
    var readStatus:Int? = null,
    var msgBody: MsgBody?,
    var msgTime:Long?,
    var sendState:Int = 1,
    var msgType:Int? = null
): Serializable
