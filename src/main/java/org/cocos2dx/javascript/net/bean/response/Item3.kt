/*
 * Carries one purchasable entry with its current and original prices, purchase flag, descriptive
 * text and a link.
 */
package org.cocos2dx.javascript.net.bean.response

data class Item3(
    val title: String,
    val openTimeStr: String,
    val giftStr: String,
    val isPurchased: Boolean,
    val price: Int,
    val originalPrice: Int,
    val url: String,
)
