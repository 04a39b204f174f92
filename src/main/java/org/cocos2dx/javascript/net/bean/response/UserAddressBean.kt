/*
 * Stores one user's postal address and the receiver's contact details.
 */
package org.cocos2dx.javascript.net.bean.response

/**
 * Text fields default to empty strings; ids and timestamps must always be supplied.
 */
data class UserAddressBean(
    var city: String = "",
    var ctime: Long,
    var county: String = "",
    var detailAddress: String = "",
    var id: Int,
    var province: String = "",
    var receiverName: String = "",
    var receiverPhone: String = "",
    var userId: Int,
    var utime: Long
)
