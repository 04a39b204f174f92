/*
 * Callback for failed requests; from defaults to an empty string.
 */
package org.cocos2dx.javascript.base.impl

interface IBaseView {

    fun onNetError(errorCode: Int, errorMsg: String, reqId: Int, from: String = "")
}
