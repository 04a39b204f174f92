/*
 * Carries a phone number and a String verify code; userId defaults from CocosManager.
 */
package org.cocos2dx.javascript.net.bean.request

import org.cocos2dx.javascript.CocosManager

data class ModLoginPhoneRequest(val userId: Int=CocosManager.getInstance().userId.toInt(),val phoneNumber:String,val verifyCode:String);
