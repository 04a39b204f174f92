/*
 * Immutable response record for one staff member, holding contact details, numeric gender and
 * status codes, and Long timestamps for creation and update.
 */
package org.cocos2dx.javascript.net.bean.response

data class StaffInfo(
    val createTime: Long,
    val email: String,
    val gender: Int,
    val id: Int,
    val name: String,
    val phone: String,
    val status: Int,
    val updateTime: Long,
    val wxUserId: String
)
