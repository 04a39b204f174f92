/*
 * Serializable data holding subject id, show-time text and minimum level.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class LearningSupport(
    val subjectId: Int,
    val showTime: String,
    val minLevel: Int
) : Serializable
