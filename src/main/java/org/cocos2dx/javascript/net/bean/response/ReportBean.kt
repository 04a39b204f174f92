/*
 * Holds one report entry: its name, a Long time value and a url.
 */
package org.cocos2dx.javascript.net.bean.response

data class ReportBean (
    val name: String,
    val time: Long,
    val url: String
)
