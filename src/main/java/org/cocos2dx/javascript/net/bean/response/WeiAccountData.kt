/*
 * Immutable account profile record; gender and userId arrive as Double numbers, not integers.
 */
package org.cocos2dx.javascript.net.bean.response

data class WeiAccountData(
    val account: String,
    val avatar: String,
    val city: String,
    val gender: Double,
    val oauthType: String,
    val province: String,
    val userId: Double,
    val wxname: String
)
