/*
 * Generic server envelope holding an error code, a message and a payload, where code 0 means
 * success.
 */
package org.cocos2dx.javascript.net

data class BaseResponse<T>(
        var errCode: Int,
        var errMsg: String,
        var data: T
) : IBaseResponse<T> {
    override fun code(): Int {
        return errCode
    }

    override fun msg(): String {
        // An empty message is replaced by a fixed fallback text.
        return if (errMsg.isNullOrEmpty()) "数据错误" else errMsg
    }

    override fun data(): T {
        return data
    }

    override fun isSuccess(): Boolean {
        return errCode == 0
    }
}
