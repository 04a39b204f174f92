/*
 * Wraps network observables so that they emit Optional values, and turns an unsuccessful
 * BaseResponse into an ApiException error so subscribers receive only payloads from successful
 * responses.
 */
package org.cocos2dx.javascript.impanel.util

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import org.cocos2dx.javascript.impanel.messagelist.bean.ImOssGetToeknBean
import org.cocos2dx.javascript.net.BaseResponse
import org.cocos2dx.javascript.net.exception.ApiException

object DataTransformUtil {

    /**
     * 数据转换,通用
     */
    fun <T> transformData(observable: Observable<BaseResponse<T>>): Observable<Optional<T>> {
        return observable.compose(ObservableTransformer { upstream ->
            upstream.map { baseResponse ->
                if (!baseResponse.isSuccess()) {
                    // Throwing inside map makes RxJava end the stream with onError. msg() supplies
                    // fallback text when the server message is empty.
                    throw ApiException(baseResponse.msg(), baseResponse.code())
                }
                return@map Optional(baseResponse.data())
            }
        })
    }

    /**
     * The extension needs a different JVM name because it compiles to the same signature as
     * transformData(observable).
     */
    @JvmName("transformDataOf")
    fun <T> Observable<BaseResponse<T>>.transformData(): Observable<Optional<T>> = transformData(this)

    fun transformImOssData(observable: Observable<ImOssGetToeknBean>): Observable<Optional<ImOssGetToeknBean>> {
        return observable.compose(ObservableTransformer { upstream ->
            upstream.map { baseResponse ->
                return@map Optional(baseResponse)
            }
        })
    }
}
