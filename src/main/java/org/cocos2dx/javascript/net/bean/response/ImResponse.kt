/*
 * Wraps one SendResult, which must also be Serializable for serialization.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class ImResponse(
    val sendResult: SendResult
):Serializable
