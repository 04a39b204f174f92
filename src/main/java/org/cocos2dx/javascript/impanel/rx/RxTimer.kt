/*
 * Wraps Observable.timer. The one stored Disposable is what cancel and the next timer call
 * dispose.
 */
package org.cocos2dx.javascript.impanel.rx

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Runs an action once on the main thread after a delay; cancel drops a pending one.
 */
class RxTimer {
    private var disposable: Disposable? = null

    fun timer(milliseconds: Long, action: RxAction) {
        // Cancelling first means only the latest timer can fire.
        cancel()
        disposable = Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { action.action(it) }
    }

    fun cancel() {
        disposable?.dispose()
        disposable = null
    }

    interface RxAction {
        fun action(number: Long)
    }
}
