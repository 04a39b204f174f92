/*
 * Describes a class by open time, subject and description, with a list of ItemPreClassTips
 * entries.
 */
package org.cocos2dx.javascript.net.bean.response

data class ItemPreClass(
    val openTime: Long,
    val subjectId: Int,
    val desc: String,
    val tips: List<ItemPreClassTips>,
)
