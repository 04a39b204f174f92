/*
 * Wraps a single orderInfo string, which the constructor requires, so it is never null.
 */
package org.cocos2dx.javascript.net.bean.response

data class AliPay(
    val orderInfo: String
)
