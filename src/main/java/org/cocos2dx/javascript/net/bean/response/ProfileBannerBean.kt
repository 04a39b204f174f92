/*
 * Banner entry that pairs an id with image and url strings.
 */
package org.cocos2dx.javascript.net.bean.response

data class ProfileBannerBean(
    val id: Int,
    val img: String,
    val url: String
)
