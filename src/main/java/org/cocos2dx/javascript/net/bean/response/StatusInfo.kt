/*
 * Pairs a user string with an ImStatus value, and Kotlin types make both non-null.
 */
package org.cocos2dx.javascript.net.bean.response

data class StatusInfo(
    val imStatus: ImStatus,
    val user: String
)
