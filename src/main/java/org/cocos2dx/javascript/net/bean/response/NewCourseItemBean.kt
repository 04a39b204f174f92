/*
 * Models one course entry as a data class; every property has a default, and units, the only var,
 * starts as null.
 */
package org.cocos2dx.javascript.net.bean.response

data class NewCourseItemBean(
    val avatar: String = "",
    val description: String = "",
    val grade: Int = 0,
    val id: Int = 0,
    val level: Int = 0,
    val location: Boolean = false,
    val locked: Boolean = false,
    val name: String = "",
    val paid: Boolean = false,
    val complete: Boolean = false,
    var units: List<NewUnit>? = null
)
