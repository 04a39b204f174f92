/*
 * Serializable wrapper for a single nullable text string, null by default.
 */
package org.cocos2dx.javascript.impanel.messagelist.bean

import java.io.Serializable

data class TxtMsg(
    var txt: String? = null
) : Serializable
