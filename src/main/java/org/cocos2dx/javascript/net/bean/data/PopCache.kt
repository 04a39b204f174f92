/*
 * Serializable record holding an id, a show time and a show category, all as non-null strings.
 */
package org.cocos2dx.javascript.net.bean.data

import java.io.Serializable

data class PopCache(
    val id: String,
    val showTime: String,
    val showCategory: String
) : Serializable
