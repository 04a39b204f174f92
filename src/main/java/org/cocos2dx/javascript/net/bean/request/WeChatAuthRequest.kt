/*
 * Only code must be given, while account and openType fall back to their defaults.
 */
package org.cocos2dx.javascript.net.bean.request

data class WeChatAuthRequest(
  val account: String = "",
  val code: String,
  val openType: String = "2"
)
