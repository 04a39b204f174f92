/*
 * Immutable record of four required fields: Int id, grade, level, and name.
 */
package org.cocos2dx.javascript.net.bean.response

data class C(
    val id: Int,
    val grade: Int,
    val level: Int,
    val name: String
)
