/*
 * Immutable data class for one scheduled course; equality and copy cover all eight fields.
 */
package org.cocos2dx.javascript.net.bean.response

data class TodayCourseBean(
    val courseName: String,
    val name: String,
    val opened: Boolean,
    val scheduledTime: Long,
    val today: Boolean,
    val courseId: Int,
    val subjectId: Int,
    val unitId: Int
) {
}
