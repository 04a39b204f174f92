package org.cocos2dx.javascript.net.bean.response

import org.cocos2dx.javascript.base.user.UserInfoBean

/**
 *  描述 ：手机号认证登录
 */
data class PhoneAuthResponse(
    val isBindingWeiXin: Boolean,
    val isSetPassword: Boolean,
    val token: String,
    val userInfo: UserInfoBean
)
