/*
 * Holds the token, the UserInfoBean and the isBindingWeiXin flag together as one response.
 */
package org.cocos2dx.javascript.net.bean.response

import org.cocos2dx.javascript.base.user.UserInfoBean

data class SetPsdResponse(
	val isBindingWeiXin: Boolean,
	val token: String,
	val userInfo: UserInfoBean
)
