/*
 * Serializable per-item chapter record whose three trailing flags default to false, so instances
 * built without them start unfinished and not current.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

/**
 * Equality and hashing cover all twenty properties, including the mutable flags and info.
 */
data class ChapterInfo(
    val autoPlay: Boolean,
    val bindId: Int,
    val countdown: Int,
    val customMade: Boolean,
    val description: String,
    val directSubmit: Boolean,
    val forbidParameter: Boolean,
    val forceFinish: Boolean,
    val hide: Boolean,
    val id: Int,
    var info: DetailInfo,
    val itemId: Int,
    val itemType: String,
    val outTime: Int,
    val partId: Int,
    val sequence: Int,
    val tag: Int,
    var reCurrent: Boolean = false,//自定义
    var isFinish: Boolean = false,
    var isCurrent: Boolean = false,
): Serializable
