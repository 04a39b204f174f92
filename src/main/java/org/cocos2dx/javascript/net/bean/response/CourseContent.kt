/*
 * Fuller course record that adds detail text and a list of UnitBean units.
 */
package org.cocos2dx.javascript.net.bean.response

/**
 * classId is the only var and can be reassigned after construction, which also changes equals and
 * hashCode.
 */
data class CourseContent(
        val avatar: String,
        val comments: String,
        val courseType: String,
        val description: String,
        val detailInfo: String,
        val grade: Int,
        val id: Int,
        val level: Int,
        val location: Boolean,
        val locked: Boolean,
        val name: String,
        val paid: Boolean,
        var classId: Int,
        val units: List<UnitBean>
)
