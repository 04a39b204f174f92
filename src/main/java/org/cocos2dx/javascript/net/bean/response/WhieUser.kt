/*
 * Immutable record pairing an allowlistId with a userId, plus Long ctime and utime values.
 */
package org.cocos2dx.javascript.net.bean.response

data class WhieUser(
    val allowlistId: Int,
    val ctime: Long,
    val userId: Int,
    val utime: Long
)
