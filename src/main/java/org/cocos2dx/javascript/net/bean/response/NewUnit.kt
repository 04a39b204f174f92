/*
 * Models one unit of a course, the element type of NewCourseItemBean.units, with chapter counts,
 * an order value and lock flags.
 */
package org.cocos2dx.javascript.net.bean.response

/**
 * Every property has a default, and locked alone is var, so a caller can change it after
 * construction.
 */
data class NewUnit(
    val avatar: String = "",
    val classId: Int = 0,
    val complete: Boolean = false,
    val completeChapter: Int = 0,
    val description: String = "",
    val id: Int = 0,
    val knowledge: String = "",
    var locked: Boolean = false,
    val lockedDesc: String = "",
    val name: String = "",
    val openTime: Long = 0,
    val pdf: String = "",
    val totalChapter: Int = 0,
    val unitOrder: Int = 0,
    val isTeacher: Boolean = false,
    val isOrderPool: Boolean = false,
    val isUnActived: Boolean = false,
    val teacherName: String = "",
)
