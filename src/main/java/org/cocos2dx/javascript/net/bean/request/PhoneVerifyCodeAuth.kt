/*
 * Requires userId and verifyCode, while phoneNumber defaults to null, isUnboundOldWx to false and
 * openType to "2".
 */
package org.cocos2dx.javascript.net.bean.request

data class PhoneVerifyCodeAuth(
  val userId: Int,
  val phoneNumber: String? = null,
  val verifyCode: String,
  val isUnboundOldWx: Boolean = false,
  val openType: String = "2",

  )
