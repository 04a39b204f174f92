/*
 * Pairs a title with a URL; OrderParams embeds one.
 */
package org.cocos2dx.javascript.net.bean.param

data class Commitment(
    val title: String,
    val url: String
)
