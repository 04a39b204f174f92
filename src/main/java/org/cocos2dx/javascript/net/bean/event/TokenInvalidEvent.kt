package org.cocos2dx.javascript.net.bean.event

/**
 * Description:
 * Token失效
 *
 */
data class TokenInvalidEvent(val isShowToast: Boolean, val isJumpLoginPage: Boolean = false)
