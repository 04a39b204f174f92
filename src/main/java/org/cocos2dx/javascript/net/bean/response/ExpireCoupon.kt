/*
 * Read-only coupon record in which the expire and send times appear both as Long values and as
 * separate strings; useTime is typed Any, so it takes any non-null value.
 */
package org.cocos2dx.javascript.net.bean.response

data class ExpireCoupon(
    val activityId: Int,
    val activityName: String,
    val amount: Int,
    val batchNo: String,
    val detail: String,
    val effectiveTime: Long,
    val expireTime: Long,
    val expireTimeString: String,
    val id: Int,
    val name: String,
    val orderId: Int,
    val price: String,
    val remind: Boolean,
    val remindTime: Long,
    val sendTime: Long,
    val sendTimeString: String,
    val status: String,
    val useTime: Any,
    val userCouponId: Int
)
