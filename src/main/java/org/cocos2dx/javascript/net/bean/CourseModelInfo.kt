/*
 * Points to a course, subject, unit and class by nullable ids, along with the common CommInfo
 * fields.
 */
package org.cocos2dx.javascript.net.bean

import java.io.Serializable

data class CourseModelInfo(
        val course_id: Int? = null, // 课程Id
        val subject_id: Int? = null, // 科目Id
        val unit_id: Int? = null, // 单元Id
        val class_id: Int? = null // 课时Id（可为空）

) : CommInfo(), Serializable
