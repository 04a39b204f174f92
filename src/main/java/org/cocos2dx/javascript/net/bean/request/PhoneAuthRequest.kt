/*
 * Pairs a non-null phone number with a password, and neither has a default.
 */
package org.cocos2dx.javascript.net.bean.request

data class PhoneAuthRequest(
  val phoneNumber: String,
  val password: String

)
