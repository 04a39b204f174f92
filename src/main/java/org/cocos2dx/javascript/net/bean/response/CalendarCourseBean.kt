/*
 * Immutable record of one class's course, subject, unit and homework, with completion, lock and
 * opening-time state.
 */
package org.cocos2dx.javascript.net.bean.response

data class CalendarCourseBean(
    val classId: Int,
    val complete: Boolean,
    val locked: Boolean,
    val openTime: Long,
    val unitOrder: Int,
    val course: CourseX,
    val subject: Subject,
    val unit: Unit,
    val homeWork: HomeWork
)
