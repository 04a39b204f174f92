/*
 * Record with a required integer id, while each text field defaults to an empty string when
 * omitted.
 */
package org.cocos2dx.javascript.net.bean.response

data class Item(
    val id: Int,
    val description: String = "",
    val img: String = "",
    val title: String = "",
    val url: String = ""
)
