/*
 * Holds coupon totals as Int amounts alongside ExpireCoupon lists split into used, unused, invalid
 * and expired groups, plus a general list and count.
 */
package org.cocos2dx.javascript.net.bean.response

/**
 * Amount fields and their matching coupon lists are separate values, so nothing here keeps the
 * totals in step with the lists.
 */
data class ScholarShipBean(
    val count: Int,
    val expireCoupons: List<ExpireCoupon>,
    val expiredAmount: Int,
    val invalidAmount: Int,
    val list: List<ExpireCoupon>,
    val totalAmount: Int,
    val invalidCoupons: List<ExpireCoupon>,
    val unuseCoupons: List<ExpireCoupon>,
    val useCoupons: List<ExpireCoupon>,
    val unusedAmount: Int,
    val usedAmount: Int
)
