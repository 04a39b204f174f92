package org.cocos2dx.javascript.impanel.messagelist.bean

import java.io.Serializable

/**
 * 描述:消息 扩展类
 */
data class Extra (
    var intentionLevel:String,
    var voiceLength:String,
    var learningInfo: LearningInfo?,
    var onlineMessageExtra: OnlineStatus?
) : Serializable
