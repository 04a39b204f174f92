/*
 * Data holder for one flag and two integers, which default to false and zero.
 */
package org.cocos2dx.javascript.bean.response

data class PhoneGetVerifyCode(
        val isBindingWeiXin: Boolean = false,
        val bingingWeiXinNumber: Int = 0,
        val bingingUserId: Int = 0
)
