/*
 * Holds one order summary in which every field, including amounts and times, is an immutable
 * String that callers must parse themselves.
 */
package org.cocos2dx.javascript.net.bean.response

data class OrderBean(
    val amount: String,
    val couponAmount: String,
    val discountAmount: String,
    val discountType: String,
    val orderNumber: String,
    val originAmount: String,
    val payTime: String,
    val payWay: String,
    val status: String,
    val title: String
)
