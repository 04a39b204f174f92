/*
 * Immutable record of one advertisement: image and jump urls, start and end times, status,
 * timestamps and an integer count_down, all required.
 */
package org.cocos2dx.javascript.net.bean.response

data class AdvertiseBean(
    val ctime: String,
    val end_time: String,
    val id: Int,
    val img_url: String,
    val jump_url: String,
    val start_time: String,
    val status: String,
    val utime: String,
    val count_down: Int
)
