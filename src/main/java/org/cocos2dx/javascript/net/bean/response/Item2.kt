/*
 * Record of three strings, each defaulting to empty, so it can be built with no arguments.
 */
package org.cocos2dx.javascript.net.bean.response

data class Item2(
    val icon: String = "",
    val title: String = "",
    val url: String = ""
)
