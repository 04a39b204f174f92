/*
 * Sends requests through a lazily created API service and tracks every subscription in one shared
 * CompositeDisposable, all held in a companion object so no instance is needed. addDisposable
 * applies RxTransform.executor2main, converts errors into a message and a number, and passes them
 * to callbacks that default to no-ops. sendProgress uses this path to post learning progress and
 * ignores the outcome.
 */
package org.cocos2dx.javascript.impanel.messagelist.presenter

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.cocos2dx.javascript.impanel.util.DataTransformUtil
import org.cocos2dx.javascript.impanel.util.RxTransform
import org.cocos2dx.javascript.net.RetrofitManager
import org.cocos2dx.javascript.net.api.ApiService
import org.cocos2dx.javascript.net.bean.request.LearningProgressRequest
import org.cocos2dx.javascript.net.exception.ExceptionCheckUtil

class RongIMTokenPresenter {

    companion object {
        val apiService: ApiService by lazy { RetrofitManager.service }

        private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

        fun <R> addDisposable(
            observable: Observable<R>,
            onSuccessAction: (r: R) -> Unit,
            onFailsAction: (s: String, u: Int) -> Unit = { _: String, _: Int -> },
            onCompleteAction: () -> Unit = { }
        ) {
            // Errors pass through ExceptionCheckUtil.exceptionCheck, and the first and second
            // values of its pair become the failure callback's two arguments.
            compositeDisposable.add(
                observable
                    .compose(RxTransform.executor2main())
                    .subscribe(
                        Consumer {
                            println("666666 getToken addDisposable onSuccessAction ")
                            onSuccessAction.invoke(it)
                        }, Consumer {
                            val exceptionInfo = ExceptionCheckUtil.exceptionCheck(it)
                            println("666666 getToken addDisposable onFailsAction ")
                            onFailsAction.invoke(exceptionInfo.first, exceptionInfo.second)
                        }, Action {
                            println("666666 getToken addDisposable onCompleteAction ")
                            onCompleteAction.invoke()
                        })
            )
        }

        /**
         * The extension compiles to a static method with the same parameter list as the plain
         * overload, so it needs a distinct JVM name.
         */
        @JvmName("addDisposableOf")
        fun <R> Observable<R>.addDisposable(
            onSuccessAction: (r: R) -> Unit,
            onFailsAction: (s: String, u: Int) -> Unit = { _: String, _: Int -> },
            onCompleteAction: () -> Unit = { }
        ) = addDisposable(this, onSuccessAction, onFailsAction, onCompleteAction)

        /**
         * Passes an empty string as the call's first argument and an empty remark.
         */
        fun sendProgress(
            programId: Int,
            chapterId: Int,
            programLevel: Int,
            duration: Int,
            chapterType: String,
        ) {
            // The request's first field keeps its default value
            val map = LearningProgressRequest(
                programId = programId,
                chapterId = chapterId,
                programLevel = programLevel,
                remark = "",
                duration = duration,
                chapterType = chapterType
            )
            // Naming the class here selects the plain overload; both callbacks are empty, so the
            // response and any error are dropped.
            RongIMTokenPresenter.addDisposable(
                DataTransformUtil.transformData(apiService.saveLearningProgress("", map)),
                {
                },
                { _: String, _: Int -> }
            )

        }
    }

}
