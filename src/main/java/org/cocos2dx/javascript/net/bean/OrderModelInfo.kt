/*
 * Groups nullable response, debug error message, entrance, course and channel id strings, each
 * defaulting to null.
 */
package org.cocos2dx.javascript.net.bean

import java.io.Serializable

data class OrderModelInfo(
     val response:String? = null,
     val debugErrMsg:String? = null,
     val entrance:String? = null,
     val course:String? =null,
     val channelId:String? =null
): CommInfo(),Serializable
