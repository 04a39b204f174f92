/*
 * Immutable record with no defaults, so every field, including nested CourseX, HomeWork, Subject
 * and Unit objects, must be supplied.
 */
package org.cocos2dx.javascript.net.bean.response

data class CalendarCourse(
    val classId: Int,
    val course: CourseX,
    val courseId: Int,
    val courseLevel: Int,
    val homeWork: HomeWork,
    val opened: Boolean,
    val scheduledTime: Long,
    val sourceId: Int,
    val sourceType: String,
    val subject: Subject,
    val subjectId: Int,
    val unit: Unit,
    val unitId: Int,
    val unitSequence: Int,
    val completeChapter : Int,
    val totalChapter : Int,
)
