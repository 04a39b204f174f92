/*
 * Holds one teacher record with nested staff details and Long timestamps; as a data class it gets
 * value-based equality, hashCode and copy.
 */
package org.cocos2dx.javascript.net.bean.response

/**
 * Only createTime, id, pushQrcode, staffInfo, staffInfoId and updateTime lack defaults, so every
 * caller must supply them.
 */
data class TeacherBean(
    val avatar: String = "",
    val avatarUrl: String = "",
    val createTime: Long,
    val deleteStatus: String = "",
    val id: Int,
    val nickname: String = "",
    val nicknameRemark: String = "",
    val pushQrcode: String,
    val staffInfo: StaffInfo,
    val staffInfoId: Int,
    val updateTime: Long,
    val username: String = "",
    val uuid: String = "",
    val wxId: String = "",
    val wxQrcode: String = "",
    val wxname: String = "",
    val zhichiAccount: String = ""
)
