/*
 * Holds a zone string and a timestamp stored as a 32-bit Int, whose largest value is 2147483647.
 */
package org.cocos2dx.javascript.net.bean.response

data class SyetemTimeResponse(
    val zone: String,
    val timestamp: Int
)
