/*
 * Holds one gift's detail record as reassignable, non-null fields with no defaults, so every value
 * must be supplied; ctime and utime are strings here.
 */
package org.cocos2dx.javascript.net.bean.response

data class GiftDetailBean(
    var addressCount: Int,
    var comment: String,
    var content: String,
    var creatorStaffId: String,
    var creatorStaffName: String,
    var ctime: String,
    var id: Int,
    var inventoryCount: Int,
    var price: Int,
    var typeId: Int,
    var typeName: String,
    var giftStatus: Int,
    var utime: String,
    var needName: Int,
    var thumbnail: String

)
