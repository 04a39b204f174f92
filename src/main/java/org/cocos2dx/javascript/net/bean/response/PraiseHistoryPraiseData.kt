/*
 * Serializable praise payload: voice, coin, expression and its URL, plus a reply list.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class PraiseHistoryPraiseData(
    val voice: String,
    val coin: Int,
    val expression: Int,
    val expressionUrl: String,
    val replies: MutableList<Int>
): Serializable
