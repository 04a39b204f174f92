/*
 * Holds one finished-chapter record linking a user to a chapter, unit, class and course, with its
 * finish time, as an immutable value that Java serialization can write.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

/**
 * All ten fields are required, since none has a default, and as a data class two records are equal
 * only when every field matches.
 */
data class ChapterLearnedBean(val chapterId: Int,
                               val chapterType: String,
                               val classId: Int,
                               val countType: Int,
                               val courseId: Int,
                               val description: String,
                               val finishTime: Long,
                               val id: Int,
                               val unitId: Int,
                               val userId: Int) : Serializable
