package org.cocos2dx.javascript.impanel.messagelist.bean

import java.io.Serializable

/**
 * 视频数据类
 */
data class VideoMsg(
    /**
     * 外部url
     */
    var url: String? = null,

    /**
     * 视频文案
     */
    var txt: String? = null
): Serializable
