/*
 * Popup data from a response, with only fields; id falls back to 0 and count_down to 5 when not
 * supplied.
 */
package org.cocos2dx.javascript.net.bean.response

data class PopBean(
    val id: Int = 0,
    val showAppType: Int,
    val popupType: String,
    val thumbnail: String,
    val androidUrl: String,
    val noAppUrl: String,
    val showBegin: String,
    val showEnd: String,
    val dataTitle: String,
    val timeDimension: String,
    val showTimeDimension: String,
    val count_down: Int = 5 // 倒计时
)
