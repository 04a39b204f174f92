/*
 * Reports a success flag with an error message that defaults to empty.
 */
package org.cocos2dx.javascript.net.bean.event

data class WeiChatShareEvent(
   val isSuccess: Boolean,
   val errMsg: String = ""
)
