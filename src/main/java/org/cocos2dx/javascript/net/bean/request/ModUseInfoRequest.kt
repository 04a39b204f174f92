/*
 * Account is required; avatar and wxname default to empty, and userId defaults to CocosManager's.
 */
package org.cocos2dx.javascript.net.bean.request

import org.cocos2dx.javascript.CocosManager

data class ModUseInfoRequest(val userId: Int=CocosManager.getInstance().userId.toInt(),val account:String,val avatar:String="",val wxname:String="")
