/*
 * Wraps four messaging requests made through RetrofitManager's service. Each one builds an
 * observable, passes it through transformData and subscribes with addDisposable, then relays the
 * outcome to an optional ResponseCallback. A success whose wrapper is empty or holds null becomes
 * onError with REQUEST_EMPTY_MSG and REQUEST_EMPTY_CODE. Any other value is cast to the caller's
 * T. Failures reach the second lambda as a message and a code and are passed on unchanged.
 */
package org.cocos2dx.javascript.net.request

import com.google.gson.Gson
import org.cocos2dx.javascript.base.constant.Constants
import org.cocos2dx.javascript.impanel.messagelist.bean.ImPraiseRequest
import org.cocos2dx.javascript.impanel.messagelist.bean.PraiseMsgReadStatusRequest
import org.cocos2dx.javascript.impanel.messagelist.presenter.RongIMTokenPresenter.Companion.addDisposable
import org.cocos2dx.javascript.impanel.util.DataTransformUtil.transformData
import org.cocos2dx.javascript.net.RetrofitManager

class MsgRequest {

    fun <T> imToken2(callback: ResponseCallback<T>?) {
        // only the first success or failure result is delivered
        var inited = false
        val observable = RetrofitManager.service.imToken2(Constants.ConfigConstant.URL_DEBUG_PATH).transformData()
        observable.addDisposable({
            // Both lambdas share the flag, so a success after a failure, or a second emission, is
            // dropped.
            if (inited) {
                return@addDisposable
            }
            println("666666 imToken onSuccessAction = ")
            inited = true
            // Emptiness is checked first, so get() runs only on a non-empty wrapper.
            if (it.isEmpty() || it.get() == null) {
                callback?.onError(REQUEST_EMPTY_MSG, REQUEST_EMPTY_CODE)
                return@addDisposable
            }
            val bean = it.get()
            if (bean != null) {
                println("666666 imToken bean received")
                // The cast to T is unchecked, so a wrong T fails only where the caller uses the
                // value.
                callback?.onSuccess(it.get() as T)
            } else {
                callback?.onError(REQUEST_EMPTY_MSG, REQUEST_EMPTY_CODE)
            }

        }, { error, errorCode ->
            if (inited) {
                return@addDisposable
            }
            println("666666 imToken onFailsAction = ")
            inited = true
            callback?.onError(error, errorCode)

        }, {
            // Completion only logs and never calls the callback, so a stream that completes
            // without an item leaves the caller with no result.
            println("666666 imToken onCompleteAction = ")
        })
    }

    /**
     * Fetches one page of praise history for user, passing lastId and pageNum straight to the
     * service.
     */
    fun <T> praiseHistory(user: String, lastId: Long, pageNum: Int, callback: ResponseCallback<T>?) {
        val observable = RetrofitManager.service.praiseHistory(Constants.ConfigConstant.URL_DEBUG_PATH,user,lastId,pageNum).transformData()
        observable.addDisposable({
            if (it.isEmpty() || it.get() == null) {
                callback?.onError(REQUEST_EMPTY_MSG, REQUEST_EMPTY_CODE)
                return@addDisposable
            }
            val bean = it.get()
            if (bean != null) {
                // Serializes the bean only to log it, creating a new Gson on each call.
                println("666666 praiseHistory bean = " + Gson().toJson(it.get()))
                callback?.onSuccess(it.get() as T)
            } else {
                callback?.onError(REQUEST_EMPTY_MSG, REQUEST_EMPTY_CODE)
            }

        }, { error, errorCode ->
            callback?.onError(error, errorCode)
        })
    }
    /**
     * Unlike imToken2, it has no flag, so every emission and error reaches the callback.
     */
    fun <T> praiseMsgReadStatus(praiseMsgReadStatusRequest:PraiseMsgReadStatusRequest, callback: ResponseCallback<T>?) {
        val observable = RetrofitManager.service.praiseMsgReadStatus(praiseMsgReadStatusRequest).transformData()
        observable.addDisposable({
            if (it.isEmpty() || it.get() == null) {
                callback?.onError(REQUEST_EMPTY_MSG, REQUEST_EMPTY_CODE)
                return@addDisposable
            }
            val bean = it.get()
            if (bean != null) {
                println("666666 praiseMsgReadStatus bean = " + Gson().toJson(it.get()))
                callback?.onSuccess(it.get() as T)
            } else {
                callback?.onError(REQUEST_EMPTY_MSG, REQUEST_EMPTY_CODE)
            }

        }, { error, errorCode ->
            callback?.onError(error, errorCode)
        })
    }

    /**
     * Posts the praise message and reports the response, with the same empty handling as
     * praiseHistory.
     */
    fun <T> sendPraiseMsg(imPraiseRequest:ImPraiseRequest, callback: ResponseCallback<T>?) {
        val observable = RetrofitManager.service.sendPraiseIMMsg(imPraiseRequest).transformData()
        observable.addDisposable({
            if (it.isEmpty() || it.get() == null) {
                callback?.onError(REQUEST_EMPTY_MSG, REQUEST_EMPTY_CODE)
                return@addDisposable
            }
            val bean = it.get()
            if (bean != null) {
                println("666666 sendPraiseMsg bean = " + Gson().toJson(it.get()))
                callback?.onSuccess(it.get() as T)
            } else {
                callback?.onError(REQUEST_EMPTY_MSG, REQUEST_EMPTY_CODE)
            }

        }, { error, errorCode ->
            callback?.onError(error, errorCode)
        })
    }
}
