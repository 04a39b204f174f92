/*
 * Serializable command payload. Every field is nullable and defaults to null, so an empty CmdMsg()
 * is valid.
 */
package org.cocos2dx.javascript.impanel.messagelist.bean

import java.io.Serializable

data class CmdMsg(
    var type: String? = null,
    var title: String? = null,
    var statusCode:Int? = null,
    var errorCode:Int? = null,
    var txt:String? = null,
    var jsonUrl:String? = null,
    var url:String? = null
): Serializable
