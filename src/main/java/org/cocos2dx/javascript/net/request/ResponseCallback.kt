/*
 * Receives either the decoded value or an error message and code for each request.
 */
package org.cocos2dx.javascript.net.request

interface ResponseCallback<T> {
    public fun onSuccess(data: T)
    public fun onError(errMsg: String, code: Int)
}
