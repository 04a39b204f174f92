/*
 * Immutable data class whose fields mostly default to empty strings, zero or false, while item
 * stays an untyped Gson JsonElement.
 */
package org.cocos2dx.javascript.net.bean.response

import com.google.gson.JsonElement

/**
 * currentCourseLevel, currentUnitSequence and item have no defaults, so every construction must
 * pass them.
 */
data class MainBean(
    val icon: String = "",
    val item: JsonElement,
    val name: String = "",
    val title: String = "",
    val nextUnitOpenTime: Long = 0,
    val currentClassId: Int = 0,
    val currentCourseId: Int = 0,
    val currentSubjectId: Int = 0,
    val currentUnitName: String = "",
    val currentSubjectName: String = "",
    val currentUnitId: Int = 0,
    val currentComplete: Int = 0,
    val currentTotal: Int = 0,
    val totalUnitTime: Long = 0,
    val homeworkUrl: String = "",
    val isShowMore: Boolean = false,
    val currentCourseLevel: Int,
    val currentUnitSequence: Int
)
