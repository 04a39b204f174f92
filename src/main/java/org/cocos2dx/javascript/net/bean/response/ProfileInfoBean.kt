/*
 * Groups the coin, coupon, gift quota and invite results of a profile response.
 */
package org.cocos2dx.javascript.net.bean.response

data class ProfileInfoBean(
    val coin: Coin,
    val coupon: Coupon,
    val giftQuota: GiftQuota,
    val successInvited: SuccessInvited
)
