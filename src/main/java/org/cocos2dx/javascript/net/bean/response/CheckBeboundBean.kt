/*
 * Pairs a BoundBean result with an error code and message.
 */
package org.cocos2dx.javascript.net.bean.response

/**
 * Only data has no default value.
 */
data class CheckBeboundBean(
    val errCode: Int=0,
    val errMsg: String="",
    val data: BoundBean
)
