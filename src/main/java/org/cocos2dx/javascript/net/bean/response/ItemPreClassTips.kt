/*
 * One tip entry inside ItemPreClass, with a title, detail text and link.
 */
package org.cocos2dx.javascript.net.bean.response

data class ItemPreClassTips(
    val title: String,
    val detail: String,
    val url: String,
)
