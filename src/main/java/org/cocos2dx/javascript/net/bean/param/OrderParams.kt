/*
 * Serializable order details: an amount, channel and tip lists, a nested Commitment, and texts.
 */
package org.cocos2dx.javascript.net.bean.param

import java.io.Serializable

data class OrderParams(
    val amount: Int,
    val pay_channels: MutableList<String>,
    val commitment: Commitment,
    val pay_tips: MutableList<String>,
    val term_desc: String,
    val title: String
) : Serializable
