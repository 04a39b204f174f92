/*
 * Read-only pair of an sdkName and its loginData string.
 */
package org.cocos2dx.javascript.net.bean.response

data class DataBean(
    val sdkName: String,
    val loginData: String
)
