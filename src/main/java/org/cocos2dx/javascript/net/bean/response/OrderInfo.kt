/*
 * Immutable response model for an orderable entry: price, stock, status, gift and activation-code
 * fields, a ctime timestamp held as a Long, and its list of OrderItem entries.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

/**
 * Implements Serializable, so each element of items must be serializable as well, which OrderItem
 * provides by implementing it too.
 */
data class OrderInfo(
    val id: Int,
    val externalName: String,
    val internalName: String,
    val price: Int,
    val stock: Int,
    val status: String,
    val type: String,
    val basicSubtype: String,
    val turn: Int,
    val activationCodeChannel: Int,
    val activationCodeName: String,
    val giftId: Int,
    val giftName: String,
    val giftType: String,
    val creator: String,
    val remarks: String,
    val internalDiscount: Int,
    val useScene: String,
    val startLevel: String,
    val subjectTag: String,
    val sendSceneId: Int,
    val ctime: Long,
    val items: List<OrderItem>
) : Serializable
