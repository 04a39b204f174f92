/*
 * Holds a recipient's postal address for a material object order, with the child's name; every
 * field except id has a default.
 */
package org.cocos2dx.javascript.net.bean.response

import org.cocos2dx.javascript.CocosManager

/**
 * The userId default is read from CocosManager each time an instance is built without one.
 */
data class MaterialAddressInfo(
    val id:Int,
    val receiverName: String = "",
    val receiverPhone: String ="",
    val province: String = "",
    val city: String = "",
    val county:String = "",
    val detailAddress: String = "",
    val materialObjectOrderNumber: String = "",
    val userId:Int = CocosManager.getInstance().userId.toInt(),
    val childName:String = "",
)
