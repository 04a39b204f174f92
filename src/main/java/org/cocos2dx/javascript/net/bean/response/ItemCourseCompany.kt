/*
 * Describes one chapter by id, title and type, with its LearnInfo results and time spent.
 */
package org.cocos2dx.javascript.net.bean.response

data class ItemCourseCompany(
    val chapterId: Int,
    val title: String,
    val chapterType: String,
    val learnInfo: LearnInfo,
    val spentTime: Long,
)
