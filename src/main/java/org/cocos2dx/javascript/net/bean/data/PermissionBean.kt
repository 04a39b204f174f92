/*
 * Title and description pair, both empty strings by default; unlike its neighbours, not
 * Serializable.
 */
package org.cocos2dx.javascript.net.bean.data

data class PermissionBean(
    val title: String = "",
    val desc: String = ""
)
