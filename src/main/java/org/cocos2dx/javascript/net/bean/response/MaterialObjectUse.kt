/*
 * Records one use of a checkout item with an Int status and Long ctime and utime values.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

/**
 * Serializable so Java object serialization can carry it.
 */
data class MaterialObjectUse(
    val id:Int,
    val checkoutUseId:Int,
    val checkoutUse:String,
    val useStatus:Int,
    val ctime:Long,
    val utime:Long
): Serializable
