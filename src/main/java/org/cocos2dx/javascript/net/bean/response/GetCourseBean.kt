/*
 * Holds three read-only strings; each has a default, so any may be omitted.
 */
package org.cocos2dx.javascript.net.bean.response

data class GetCourseBean(
    val title: String = "",
    val detail: String = "",
    val url: String = ""
)
