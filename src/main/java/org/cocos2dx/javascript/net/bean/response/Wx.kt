/*
 * Carries seven String fields, including prepayId, nonceStr and sign, as one immutable value.
 */
package org.cocos2dx.javascript.net.bean.response

data class Wx(
    val appId: String,
    val nonceStr: String,
    val packageValue: String,
    val partnerId: String,
    val prepayId: String,
    val sign: String,
    val timeStamp: String
)
