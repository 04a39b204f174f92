/*
 * Only account must be given, and userId defaults to CocosManager's current userId via toInt.
 */
package org.cocos2dx.javascript.net.bean.request

import org.cocos2dx.javascript.CocosManager

data class UnBindWeiChatRequest(
  val userId: Int = CocosManager.getInstance().userId.toInt(),
  val account: String,
)
