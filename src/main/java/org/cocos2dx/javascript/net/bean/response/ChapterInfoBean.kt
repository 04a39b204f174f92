package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

/**
 * Describe: 我的课程单元下面的章节
 */
data class ChapterInfoBean(val avatar: String,
                            val completeChapter: Int,
                            val description: String,
                            val id: Int,
                            val knowledge: String,
                            val locked: Boolean,
                            val lockedDesc: String,
                            val name: String,
                            val openTime: Long,
                            val pdf: String,
                            val totalChapter: Int,
                            val unitOrder: Int,
                            val classId: Int,
                            val courseName: String,
                            val courseId: Int,
                            val complete: Boolean = false) : Serializable
