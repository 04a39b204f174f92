/*
 * Holds one send-scene record with its people, status numbers, times as Long and two lists of
 * material objects and their uses; every property is read-only.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

/**
 * Serializing an instance also serializes both lists, so their elements must be Serializable too.
 */
data class GiftInfo(
    val id: Int,
    //活动名称
    val sendSceneName: String,
    //部门
    val department: String,
    //经理
    val manager: String,
    val checkoutUseId: Int,
    val checkoutUse: String,
    val userId: Int,
    val userName: String,
    //可退回
    val isRefundCancelSend: Int,
    val sendSceneStatus: Int,
    val optionalNum: Int,
    val thumbnail: String,
    val ctime: Long,
    val utime: Long,
    val materialObjectUseList: List<MaterialObjectUse>,
    val materialObjectList: List<MaterialObject>
) : Serializable
