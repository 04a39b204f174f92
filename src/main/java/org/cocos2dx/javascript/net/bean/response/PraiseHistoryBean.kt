/*
 * Wraps a praise history response in a nullable, serializable item list.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class PraiseHistoryBean (
  val msgList: MutableList<PraiseHistoryItemBean>? = null
): Serializable
