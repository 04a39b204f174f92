/*
 * Immutable seven-field data class; within this package, unqualified Unit names it rather than
 * kotlin.Unit.
 */
package org.cocos2dx.javascript.net.bean.response

data class Unit(
    val avatar: String,
    val description: String,
    val id: Int,
    val knowledge: String,
    val lockedDesc: String,
    val name: String,
    val pdf: String
)
