/*
 * Immutable record joining a chapter list and a unit with their ids and a whole-number total time.
 */
package org.cocos2dx.javascript.net.bean.response

data class CompanyBean(
        val chapters: List<Chapter>,
        val classId: String,
        val courseId: String,
        val totalSpendTime: Int,
        val unit: UnitBean,
        val unitId: String
)
