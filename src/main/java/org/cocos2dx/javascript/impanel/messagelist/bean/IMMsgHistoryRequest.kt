/*
 * Immutable request holding a user, the current and pageSize values, and target users.
 */
package org.cocos2dx.javascript.impanel.messagelist.bean

data class IMMsgHistoryRequest(
    val user: String,
    val current: Int,
    val pageSize: Int,
    val targetUsers: Array<String>
)
