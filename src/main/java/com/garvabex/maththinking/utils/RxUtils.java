/*
 * Supplies a reusable transformer that subscribes on the IO scheduler and delivers results through
 * a scheduler built once from a main-looper Handler. It also offers a pass-through for requests.
 */
package com.garvabex.maththinking.utils;

import android.os.Handler;
import android.os.Looper;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Helpers for the RxJava 1 requests of network.http.HttpMethods.
 */
public class RxUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Schedulers.from treats Handler.post as an Executor, so each emission is posted onto the main
     * thread's message queue.
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(MAIN::post);

    /**
     * Requests on the IO pool, results on the main thread.
     */
    public static <T> Observable.Transformer<T, T> applyIOToMainThreadSchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(MAIN_THREAD);
    }

    /**
     * The token rides in the headers of every request (util.RetrofitClient's interceptor), so the
     * request goes out as it is.
     */
    public static Observable getTokenObservable(Observable observable) {
        return observable;
    }
}
