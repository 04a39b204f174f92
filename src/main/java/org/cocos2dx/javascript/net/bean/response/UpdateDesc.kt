/*
 * One titled piece of update description text, as listed inside UpDataBean.
 */
package org.cocos2dx.javascript.net.bean.response

data class UpdateDesc(
    val content: String,
    val title: String
)
