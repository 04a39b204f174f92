/*
 * Links a material object order number to its voucher number and an Int status code.
 */
package org.cocos2dx.javascript.net.bean.response

data class MaterialObjectOrder(
    val id:Int,
    val voucherNumber:String,
    val materialObjectOrderNumber:String,
    val materialObjectOrderStatus:Int
)
