/*
 * Holds the delivery contact and address for one gift.
 */
package org.cocos2dx.javascript.net.bean.request

import org.cocos2dx.javascript.CocosManager

data class AddUserAddressRequest(
    var giftId:Int,
    var receiverName:String,
    var receiverPhone:String,
    var province:String,
    var city:String,
    var county:String,
    var detailAddress:String,
    var userId:Int=CocosManager.getInstance().userId.toInt()
)
