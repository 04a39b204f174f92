/*
 * Response record that carries a count together with a name and a URL string.
 */
package org.cocos2dx.javascript.net.bean.response

data class SuccessInvited(
    val count: Int,
    val name: String,
    val url: String
)
