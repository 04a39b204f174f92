package org.cocos2dx.javascript.net.bean.data

import java.io.Serializable

/**
 * 上传心跳时，判断能够上传心跳的时间间隔
 */
data class HitHeartCache(
    var interval: Int = 20,
    var time: Long = 0,
) : Serializable
