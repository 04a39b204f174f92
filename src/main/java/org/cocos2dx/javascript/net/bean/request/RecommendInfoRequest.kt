/*
 * When user_id is omitted, it is taken as text from CocosManager's userId at construction.
 */
package org.cocos2dx.javascript.net.bean.request

import org.cocos2dx.javascript.CocosManager

data class RecommendInfoRequest(
  val mark: Int,
  val suggestion: String,
  val user_id: String = CocosManager.getInstance().userId.toString()
)
