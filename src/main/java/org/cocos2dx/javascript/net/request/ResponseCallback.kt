package org.cocos2dx.javascript.net.request

interface ResponseCallback<T> {
    /**
     * The signature allows null, but MsgRequest only passes non-null data here.
     */
    public fun onSuccess(data: T?)
    public fun onError(errMsg: String, code: Int)
}
