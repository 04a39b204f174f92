/*
 * Holds an exam score, which is -1 when constructed without one.
 */
package org.cocos2dx.javascript.net.bean.response

data class ItemExam(
    val score: Int = -1
)
