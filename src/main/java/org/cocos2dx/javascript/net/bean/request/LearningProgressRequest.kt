/*
 * Describes progress on one chapter: only chapterId and chapterType are required, and the other
 * optional fields default to null.
 */
package org.cocos2dx.javascript.net.bean.request

import org.cocos2dx.javascript.CocosManager

data class LearningProgressRequest(
    val userId: Int = CocosManager.getInstance().userId.toInt(),
    val courseId: Int? = null,
    val unitId: Int? = null,
    val chapterId: Int,
    val description: String? = null,
    val classId: Int? = null,
    val chapterType: String,
    val programId: Int? = null,
    val programLevel: Int? = null,
    val remark: String? = null,
    val duration: Int? = null
)
