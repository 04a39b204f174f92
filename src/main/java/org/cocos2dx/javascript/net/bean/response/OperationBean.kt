/*
 * Describes one operation item with its image, jump link, rule, start and end times, and display
 * frequency; all times stay strings.
 */
package org.cocos2dx.javascript.net.bean.response

data class OperationBean(
    val ctime: String,
    val end_time: String,
    val frequency_number: Int,
    val frequency_unit: String,
    val id: Int,
    val img_url: String,
    val jump_url: String,
    val rule: String,
    val start_time: String,
    val status: String,
    val title: String,
    val utime: String
)
