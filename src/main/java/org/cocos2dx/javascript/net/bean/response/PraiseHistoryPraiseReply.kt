/*
 * Serializable wrapper that holds a single resource id for a praise reply.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class PraiseHistoryPraiseReply(
    val resId: Int
) : Serializable
