/*
 * Pairs a code with the current user's id, read at construction.
 */
package org.cocos2dx.javascript.net.bean.request

import org.cocos2dx.javascript.CocosManager

data class BindWeiChatRequest(val userId: Int = CocosManager.getInstance().userId.toInt(), val code:String, val openType: String="2")
