/*
 * Wraps a single Int, wxBindMaxNumber, in a data class with generated equality.
 */
package org.cocos2dx.javascript.net.bean.response

data class WxBindConfig(
    val wxBindMaxNumber: Int
)
