/*
 * Pairs class details with a teacher summary; only teacherInfo can be reassigned.
 */
package org.cocos2dx.javascript.net.bean.response

data class TeacherInfoResponse(
    val classInfo: ClassInfo,
    var teacherInfo: TeacherInfoInClass
)
