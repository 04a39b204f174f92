/*
 * Runtime exception carrying a server message and numeric code, which ExceptionCheckUtil reads
 * after calling dealFailException.
 */
package org.cocos2dx.javascript.net.exception

class ApiException(val erMsg: String, val errCode: Int) :
        RuntimeException(erMsg) {
    var response = ""
    fun dealFailException() {
        when (errCode) {
            ErrorStatus.API_NET_TOKEN_ERROR_401 -> {
            }
            ErrorStatus.API_NET_TOKEN_INVALID -> {
            }
        }
    }
}
