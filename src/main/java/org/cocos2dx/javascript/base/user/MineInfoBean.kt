package org.cocos2dx.javascript.base.user

import java.io.Serializable

/**
 * 描述：我的个人信息返回接口
 */
data class MineInfoBean(
        //优惠券最新过期时间
        val couponRecentTime: Long,
        //礼包最新过期时间
        val giftCourseRecentTime: Long,
        //送课类型
        val giftCourseType: String,
        //是否有专属课程
        val hasBaseClass: Boolean,
        //是否显示优惠券（true：显示；false：不显示）
        val showCoupon: Boolean,
        //是否显示礼包（true：显示；false：不显示）
        val showGiftCourse: Boolean,
        val user: UserInfoBean
) : Serializable
