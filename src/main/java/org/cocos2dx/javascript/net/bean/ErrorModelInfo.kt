package org.cocos2dx.javascript.net.bean

import java.io.Serializable

/**
 * 错误信息处理
 */
data class ErrorModelInfo(
        val errorCode: Int? = null, //错误码。
        val errorMsg: String? = null   //错误信息。

) : CommInfo(), Serializable
