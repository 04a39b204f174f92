package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

/**
 * 用于记录章节的完成情况
 */
data class LearningProgressResponse(
    val id: Int,
    val userId: Int,
    val classId: Int,
    val courseId: Int,
    val unitId: Int,
    val chapterId: Int,
    val description: String,
    val finishTime: Long,
    val chapterType: String,
    val countType: Int,
    val completeChapter: Int
) : Serializable
