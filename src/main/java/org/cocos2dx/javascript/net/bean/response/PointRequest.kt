/*
 * Point request whose userId defaults to CocosManager's current user id converted with toInt,
 * evaluated at each construction.
 */
package org.cocos2dx.javascript.net.bean.response

import org.cocos2dx.javascript.CocosManager

data class PointRequest(
    val pointId: Int,
    val pointStatus: Int,
    val pointType: String = "",
    val userId: Int = CocosManager.getInstance().userId.toInt()
)
