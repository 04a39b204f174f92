/*
 * Immutable record pairing an integer amount with a name and url.
 */
package org.cocos2dx.javascript.net.bean.response

data class Coupon(
        val amount: Int,
        val name: String,
        val url: String
)
