/*
 * Groups wx and alipay credentials; `object` needs backticks because it is a Kotlin keyword.
 */
package org.cocos2dx.javascript.net.bean.response

data class Credential(
    val `object`: String,
    val wx: Wx,
    val alipay: AliPay
)
