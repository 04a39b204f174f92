package org.cocos2dx.javascript.net.bean.response

/**
 *  描述 ：获取注册账号信息
 */
data class PhoneRegisterUserInfo(
    val userId: Int
)
