/*
 * Holds a presenter's view and ties its Rx requests to that view's lifetime. A caller attaches a
 * view, starts requests through one of the addDisposable variants, and later calls detachView to
 * dispose the tracked subscriptions and drop the view. Each variant applies the shared
 * RxTransform.executor2main transformer and routes the stream's terminal events to success,
 * failure or completion lambdas. Failures are first turned into a message and code by
 * ExceptionCheckUtil, except ApiException in the response-carrying variant.
 */
package org.cocos2dx.javascript.impanel.presenter

import android.util.Log
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import org.cocos2dx.javascript.base.impl.IBaseView
import org.cocos2dx.javascript.base.impl.IPresenter
import org.cocos2dx.javascript.impanel.util.RxTransform
import org.cocos2dx.javascript.net.RetrofitManager
import org.cocos2dx.javascript.net.api.ApiService
import org.cocos2dx.javascript.net.exception.ApiException
import org.cocos2dx.javascript.net.exception.ExceptionCheckUtil

open class BasePresenter<T : IBaseView> : IPresenter {

    private var mRootView: T? = null

    /**
     * Returns the attached view or throws ViewNotAttachedException, so callbacks that may run
     * after detachView should not call it.
     */
    fun getView(): T {
        val mRootView = this.mRootView
        return if (null == mRootView) {
            throw ViewNotAttachedException()
        } else {
            mRootView
        }
    }

    /**
     * Created lazily on the first tracked request or on the first detach.
     */
    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    fun getApiService(): ApiService = RetrofitManager.service

    override fun attachView(mRootView: IBaseView?) {
        this.mRootView = mRootView as T
    }

    override fun detachView() {
        // Subscriptions are disposed before the view is cleared, so tracked callbacks stop being
        // delivered before getView starts throwing.
        removeDisposable()
        this.mRootView = null
    }

    /**
     * After dispose the composite stays disposed and disposes anything added later at once, so
     * tracked requests cannot be restarted on this presenter after detachView.
     */
    private fun removeDisposable() {
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }

    /**
     * By default a failure is swallowed and completion does nothing; only the success lambda is
     * required.
     */
    fun <R> addDisposable(observable: Observable<R>,
                          onSuccessAction: (data: R) -> Unit,
                          onFailsAction: (err: String, errCode: Int) -> Unit = { err, errCode -> },
                          onCompleteAction: () -> Unit = {}) {
        compositeDisposable.add(observable
                .compose(RxTransform.executor2main())
                .subscribe(
                        {
                            Log.e("CocosNativeLog", "onSuccessAction")
                            onSuccessAction(it)
                        },
                        {
                            Log.e("CocosNativeLog", "onFailsAction")
                            // exceptionCheck yields a message and code pair, destructured here for
                            // the caller's failure lambda.
                            val (err, errCode) = ExceptionCheckUtil.exceptionCheck(it)
                            onFailsAction(err, errCode)
                        },
                        {
                            Log.e("CocosNativeLog", "onCompleteAction")
                           onCompleteAction()
                        }
                )
        )
    }

    /**
     * Unlike addDisposable, the failure lambda also gets a response string: the ApiException's own
     * response text, or an empty string for any other error.
     */
    fun <R> addDisposableWithResponse(observable: Observable<R>,
                           onSuccessAction: (data: R) -> Unit,
                           onFailsAction: (err: String, errCode: Int, response: String) -> Unit = { err, errCode, _ -> },
                           onCompleteAction: () -> Unit = {}) {
        compositeDisposable.add(observable
                .compose(RxTransform.executor2main())
                .subscribe(
                        {
                            onSuccessAction(it)
                        },
                        {
                            Log.e("ImPanelDebug", "11111")
                            if (it is ApiException) {
                                onFailsAction(it.erMsg, it.errCode, it.response)
                            } else {
                                val (err, errCode) = ExceptionCheckUtil.exceptionCheck(it)
                                onFailsAction(err, errCode, "")
                            }
                        },
                        {
                            onCompleteAction()
                        }
                )
        )
    }

    /**
     * The subscription is not added to compositeDisposable, so detachView does not cancel it and
     * its callbacks may still fire after the view is gone.
     */
    fun <R> addDisposableOutComposite(observable: Observable<R>,
                                      onSuccessAction: (data: R) -> Unit,
                                      onFailsAction: (err: String, errCode: Int) -> Unit = { err, errCode -> },
                                      onCompleteAction: () -> Unit = {}) {
        observable
                .compose(RxTransform.executor2main())
                .subscribe(
                        {
                            onSuccessAction(it)
                        },
                        {
                            val (err, errCode) = ExceptionCheckUtil.exceptionCheck(it)
                            onFailsAction(err, errCode)
                        },
                        {
                            onCompleteAction()
                        }
                )
    }

    /**
     * Thrown when the view is requested before attachView has been called.
     */
    private class ViewNotAttachedException : RuntimeException("Please call IPresenter.attachView(IBaseView) " + "before" +
            " requesting data to the IPresenter")


}
