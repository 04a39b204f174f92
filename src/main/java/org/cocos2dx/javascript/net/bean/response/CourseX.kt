/*
 * Read-only course record with name, description, comments, grade, level and avatar.
 */
package org.cocos2dx.javascript.net.bean.response

data class CourseX(
    val avatar: String,
    val comments: String,
    val description: String,
    val grade: Int,
    val id: Int,
    val level: Int,
    val name: String
)
