/*
 * Holds a coin's amount, name and url as read-only values.
 */
package org.cocos2dx.javascript.net.bean.response

/**
 * None of the three has a default.
 */
public data class Coin(
    val amount: Int,
    val name: String,
    val url: String
)
