/*
 * Read-only title and content pair that DeclareBean holds as its disagree property.
 */
package org.cocos2dx.javascript.net.bean.response

data class Disagree(
    val content: String,
    val title: String
)
