/*
 * Immutable data class with eight fields; equals, hashCode and copy use every field.
 */
package org.cocos2dx.javascript.net.bean.response

data class U(
    val avatar: String,
    val description: String,
    val id: Int,
    val knowledge: String,
    val lockedDesc: String,
    val name: String,
    val pdf: String,
    val totalChapter: Int
) {

}
