/*
 * Read-only order summary pairing a class's open time and term name with its teacher.
 */
package org.cocos2dx.javascript.net.bean.response

data class CourseOrderInfo(
    val classopenTime: Long,
    val termName: String,
    val classId: Int,
    val teacher: TInfo
)
