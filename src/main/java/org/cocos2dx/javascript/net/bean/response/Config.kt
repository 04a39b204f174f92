/*
 * Immutable id, title and content triple that Java serialization can carry.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class Config(
        val id:String,
        val content: String,
        val title: String
):Serializable
