/*
 * Pairs a new phone number with an Int verify code for one user.
 */
package org.cocos2dx.javascript.net.bean.request

import org.cocos2dx.javascript.CocosManager

data class ModChildAccount(val userId: Int=CocosManager.getInstance().userId.toInt(),val newPhoneNumber:String,val verifyCode:Int)
