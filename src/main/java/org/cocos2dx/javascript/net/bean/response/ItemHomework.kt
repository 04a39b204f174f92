/*
 * Holds a homework score together with its correction status text.
 */
package org.cocos2dx.javascript.net.bean.response

data class ItemHomework(
    val score: Int,
    val correctStatus: String
)
