/*
 * Pairs homework and exam results, either of which may be absent and defaults to null.
 */
package org.cocos2dx.javascript.net.bean.response

data class ItemCourseReport(
    val homework: ItemHomework? = null,
    val exam: ItemExam? = null
)
