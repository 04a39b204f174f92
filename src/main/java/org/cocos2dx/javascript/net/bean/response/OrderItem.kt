/*
 * Immutable response model for one element of OrderInfo.items, with SKU, course and grade details
 * and both price and salePrice as Int.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class OrderItem(
    val id: Int,
    val name: String,
    val type: String,
    val subject: String,
    val skuId: Int,
    val skuName: String,
    val price: Int,
    val status: String,
    val courseType: Int,
    val remarks: String,
    val coursePackageId: Int,
    val grade: String,
    val salePrice: Int
) : Serializable
