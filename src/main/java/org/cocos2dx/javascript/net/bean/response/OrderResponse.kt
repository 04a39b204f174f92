package org.cocos2dx.javascript.net.bean.response

/**
 * 描述 ：支付下单返回
 */
data class OrderResponse(
    val charge: Charge,
    val order: Order
)
