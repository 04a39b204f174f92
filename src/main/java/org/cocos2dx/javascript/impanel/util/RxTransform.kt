/*
 * Provides reusable transformers for compose() that subscribe and dispose on a background
 * scheduler and deliver emissions on the Android main thread.
 */
package org.cocos2dx.javascript.impanel.util

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.cocos2dx.javascript.base.executor.ThreadPoolManager

object RxTransform {

    fun <T> io2main() : ObservableTransformer<T,T> {
        return ObservableTransformer {
            it.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun <T> executor2main() : ObservableTransformer<T,T> {
        return ObservableTransformer {
            // The !! throws a NullPointerException if ThreadPoolManager has no executor when the
            // transformer is applied.
            it.subscribeOn(Schedulers.from(ThreadPoolManager.getExecutor()!!)).unsubscribeOn(Schedulers.from(ThreadPoolManager.getExecutor()!!)).observeOn(AndroidSchedulers.mainThread())
        }
    }

}
