/*
 * Immutable record of an account's phone number and weiXinUnionId, both required non-null strings.
 */
package org.cocos2dx.javascript.net.bean.response

data class AccountBean(
    val phoneNumber: String,
    val weiXinUnionId: String
)
