/*
 * Pairs an agreement's title with its url; both are required non-null strings.
 */
package org.cocos2dx.javascript.net.bean.response

data class Agreement(
    val title: String,
    val url: String
)
