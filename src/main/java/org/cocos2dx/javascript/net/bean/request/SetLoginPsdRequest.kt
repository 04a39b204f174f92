/*
 * Every field is nullable and defaults to null, so callers set only what they need.
 */
package org.cocos2dx.javascript.net.bean.request

data class SetLoginPsdRequest(
  val userId: Int? = null,
  val phoneNumber: String? = null,
  val verifyCode: String? = null,
  val password: String? = null
)
