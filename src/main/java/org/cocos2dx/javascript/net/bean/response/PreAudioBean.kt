/*
 * Response record for a pre-audio entry; isTrigger starts false and is the only field that can
 * change.
 */
package org.cocos2dx.javascript.net.bean.response

data class PreAudioBean(

    val id: Int,
    val teacherId: Int,
    val unitId: Int,
    val chapterId: Int,
    val offsetTime: Int,
    val expire: Int,
    val deleted: Int,
    val voice: String,
    val expireTime: Long,
    var isTrigger: Boolean = false
)
