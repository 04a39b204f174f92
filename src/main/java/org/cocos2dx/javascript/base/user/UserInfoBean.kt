/*
 * Immutable user-profile record in which every field has a default, so UserInfoBean() gives an
 * empty profile; being Serializable, it can be stored or passed as a whole.
 */
package org.cocos2dx.javascript.base.user

import java.io.Serializable

data class UserInfoBean(
        val addWx: Int = 0,
        val age: Int = 0,
        val avatar: String = "",
        val childAvatar: String = "",
        val childBirthday: Long = 0,
        val childGender: Int = 0,
        val childNickname: String = "",
        val id: Int = 0,
        val nickname: String = "",
        val phoneForLogin: String = "",
        val phoneNumber: String = "",
        val wxname: String = "",
        val payTime: Long = 0
) : Serializable
