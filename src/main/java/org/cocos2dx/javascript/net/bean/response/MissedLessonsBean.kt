/*
 * Describes one lesson unit with its course, chapter progress, lock state and opening time. Every
 * property has a default, so an unset field is an empty string, zero or false rather than missing.
 */
package org.cocos2dx.javascript.net.bean.response

/**
 * Because every parameter has a default, Kotlin also emits a no-argument constructor for Java
 * callers.
 */
data class MissedLessonsBean(
        /**
         * 头像
         */
        val avatar: String = "",

        /**
         * 完成度
         */
        val completeChapter: Int = 0,

        /**
         * 描述
         */
        val description: String = "",

        /**
         * 课程ID
         */
        val id: Int = 0,

        /**
         * 知识点
         */
        val knowledge: String = "",

        /**
         * 是否锁定
         */
        val locked: Boolean = false,
        val lockedDesc: String = "",
        val name: String = "",
        val openTime: Long = 0,
        val pdf: String = "",
        val totalChapter: Int = 0,
        val unitOrder: Int = 0,
        val courseId: Int = 0,
        val courseName: String = ""
)
