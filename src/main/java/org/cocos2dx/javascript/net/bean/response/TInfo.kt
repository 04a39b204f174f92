/*
 * Profile response with avatar, nickname and QR code fields, where wxId becomes an empty string
 * when the constructor call leaves it out.
 */
package org.cocos2dx.javascript.net.bean.response

data class TInfo(
    val avatarUrl: String,
    val nickname: String,
    val coWxQrCodeValid: Int,
    val coWxQrCode: String,
    val wxId: String = "",
    val wxQrcode: String
)
