/*
 * Unlike its siblings, userId has no default and must be passed explicitly.
 */
package org.cocos2dx.javascript.net.bean.request

data class ModPsdRequest(val secret:String="",val userId:Int,val verifyCode:Int)
