package org.cocos2dx.javascript.impanel.messagelist.bean

import java.io.Serializable

/**
 * 描述:音频消息模型
 */
data class AudioMsg(
    var url: String? = null,
    var txt: String? = null,
    var audioTime: Long? = null
) : Serializable
