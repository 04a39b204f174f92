package org.cocos2dx.javascript.net.bean.response

/**
 * 送礼物获取额度
 */
data class GiftQuota(

        /**
         * coin value
         */
        val count: Int,
        /**
         * coin name
         */
        val name: String,
        val url: String

)
