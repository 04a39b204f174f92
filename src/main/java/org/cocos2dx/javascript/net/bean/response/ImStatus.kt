/*
 * Pairs integer status and time with an untyped non-null extension.
 */
package org.cocos2dx.javascript.net.bean.response

data class ImStatus(
    val extension: Any,
    val status: Int,
    val time: Int
)
