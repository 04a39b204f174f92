/*
 * Names the class, unit and user entering; userId stays a String.
 */
package org.cocos2dx.javascript.net.bean.request

data class EnterRoomRequest(var classId:Int,var userId:String,var unitId:Int,val targetUserId:String="imStatusSync")
