/*
 * Wraps a single boolean flag, isBindingWeiXin, for a response.
 */
package org.cocos2dx.javascript.net.bean.response

data class ModAccountResponse(
        val isBindingWeiXin: Boolean
)
