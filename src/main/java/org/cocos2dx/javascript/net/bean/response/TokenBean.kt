/*
 * Immutable pair of a token string and its Long timestamp.
 */
package org.cocos2dx.javascript.net.bean.response

data class TokenBean(
    val token: String,
    val timestamp: Long
) {
}
