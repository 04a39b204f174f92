/*
 * Only verifyCode must be given, and userId defaults to CocosManager's userId converted with toInt
 * at construction.
 */
package org.cocos2dx.javascript.net.bean.request

import org.cocos2dx.javascript.CocosManager

data class SetChildAccount(
  val userId: Int = CocosManager.getInstance().userId.toInt(),
  val newPhoneNumber: String = "",
  val password: String = "",
  val verifyCode: Int,
)
