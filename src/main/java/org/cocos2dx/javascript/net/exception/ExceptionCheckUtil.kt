/*
 * Turns any Throwable from a network call into a pair of user-facing message and error code. The
 * branches are tested in order, so the first matching type decides the result. Localized text
 * comes from string resources through the app context held by AppParamsImpl.
 */
package org.cocos2dx.javascript.net.exception

import com.hetaomath.cocos.R
import java.util.NoSuchElementException
import org.cocos2dx.javascript.base.AppParamsImpl
import org.cocos2dx.javascript.base.LogUtils
import retrofit2.HttpException

object ExceptionCheckUtil {
    /**
     * 错误异常情况处理
     */
    fun exceptionCheck(e: Throwable): Pair<String, Int> {
        val context = AppParamsImpl.get().p.context()
        // The code starts at SERVER_ERROR, and the parse and illegal-argument branches keep it
        // because they set only the message.
        var code = ErrorStatus.SERVER_ERROR
        var message: String? = ""
        if (e is HttpException) {
            message = e.message
            // Here the code is the HTTP status, for example 401, not one of the ErrorStatus app
            // codes.
            code = e.code()
        } else if (e is java.net.SocketTimeoutException
                || e is java.net.ConnectException
                || e is java.net.UnknownHostException
                || e is android.accounts.NetworkErrorException) {
            LogUtils.e("TAG", "网络连接异常: " + e.message)
            message = context.getString(R.string.error_net_exception)
            code = ErrorStatus.NETWORK_ERROR
        } else if (e is com.google.gson.JsonParseException
                || e is org.json.JSONException
                || e is java.text.ParseException) {
            LogUtils.e("TAG", "数据解析异常: " + e.message)
            message = context.getString(R.string.error_data_pause_exception)
        } else if (e is IllegalArgumentException) {
            message = context.getString(R.string.error_params_exception)
        } else if (e is NoSuchElementException) {
            message = e.message
            code = ErrorStatus.NETWORK_DATA_FORMAT_ERROR
        } else if (e is ApiException) {
            e.dealFailException()
            message = e.message
            code = e.errCode
        } else {
            // Concatenation turns a null message into the text "null", not an empty string.
            message = e.message + ""
            code = ErrorStatus.UNKNOWN_ERROR
        }
        return Pair(message ?: "", code)
    }

}
