/*
 * Serializable code payload. All three String fields are required, including hasLineNum.
 */
package org.cocos2dx.javascript.impanel.messagelist.bean

import java.io.Serializable

data class CodeMsg(var language:String,var hasLineNum:String,var url:String) : Serializable
