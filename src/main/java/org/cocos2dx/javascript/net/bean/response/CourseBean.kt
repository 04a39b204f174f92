/*
 * Course summary with an id, name, level and grade, Boolean flags and a Double progress value.
 */
package org.cocos2dx.javascript.net.bean.response

/**
 * locked is the only var, so it can be changed on an instance, and doing so changes that
 * instance's equals and hashCode.
 */
data class CourseBean(
        val avatar: String,
        val comments: String,
        val courseType: String,
        val description: String,
        val grade: Int,
        val id: Int,
        val isOpen:Boolean,
        val level: Int,
        val location: Boolean,
        var locked: Boolean,
        val name: String,
        val paid: Boolean,
        val progressPrecent:Double
)
