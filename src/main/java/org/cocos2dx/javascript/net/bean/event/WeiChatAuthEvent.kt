package org.cocos2dx.javascript.net.bean.event

/**
 * Description: 微信授权事件
 *
 */
data class WeiChatAuthEvent(
   val authCode: String,
   val authType: Int = 0
)
