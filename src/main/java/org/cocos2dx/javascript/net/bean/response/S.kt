/*
 * Holds an id, name, type and shortName as read-only values.
 */
package org.cocos2dx.javascript.net.bean.response

data class S(
        val id: Int,
        val name: String,
        val type: String,
        val shortName: String
)
