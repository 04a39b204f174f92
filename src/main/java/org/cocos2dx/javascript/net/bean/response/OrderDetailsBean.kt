/*
 * Immutable response model for one order's payment details, with every amount, time and status
 * field held as a String.
 */
package org.cocos2dx.javascript.net.bean.response

data class OrderDetailsBean(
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
