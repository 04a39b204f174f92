/*
 * Course item with lock, paid and complete flags; only isLearning is mutable, defaulting to false,
 * and Serializable lets the whole object be passed intact.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class CourseExpendItemBean(
    val avatar: String,
    val description: String,
    val grade: Int,
    val id: Int,
    val level: Int,
    val location: Boolean,
    val locked: Boolean,
    val name: String,
    val paid: Boolean,
    val complete: Boolean,
    val openTime: Long,
    var isLearning: Boolean = false
) : Serializable
