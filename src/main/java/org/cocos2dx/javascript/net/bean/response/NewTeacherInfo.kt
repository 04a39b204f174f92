/*
 * Describes a teacher record; no property has a default, so all twelve must be given when it is
 * built.
 */
package org.cocos2dx.javascript.net.bean.response

data class NewTeacherInfo(
    val id: Int,
    val nickName: String,
    val avatarUrl: String,
    val wxId: String,
    val wxQrCodeUrl: String,
    val wxValid: Int,
    val accountType: Int,
    val state: Int,
    val deleted: Int,
    val coWxId: String,
    val coWxQrCode: String,
    val coWxQrCodeValid: Int
)
