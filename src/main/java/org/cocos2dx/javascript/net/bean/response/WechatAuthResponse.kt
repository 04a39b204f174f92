/*
 * Result of a WeChat authorization: a token, the user's info and two phone-binding flags.
 */
package org.cocos2dx.javascript.net.bean.response

import org.cocos2dx.javascript.base.user.UserInfoBean

data class WechatAuthResponse(
    val isBindingOtherPhoneNumber: Boolean,
    val isBindingPhoneNumber: Boolean,
    val token: String,
    val userInfo: UserInfoBean
)
