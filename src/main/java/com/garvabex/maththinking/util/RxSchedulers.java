/*
 * Supplies one shared transformer that moves an Observable's subscription and disposal onto a
 * scheduler backed by LiveThreadPoolUtil's thread pool. It delivers results on the Android main
 * thread. getSchedulersTransformer returns a single static instance built from applySchedulers.
 * Its retryWhen handler maps each error straight back to Observable.error, so errors end the
 * stream without a retry.
 */
package com.garvabex.maththinking.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.garvabex.hetaolive.util.LiveThreadPoolUtil;

public class RxSchedulers {

    /**
     * Declared before schedulersTransformer, so it is initialised first. The transformer only
     * reads it when applied in any case.
     */
    private static Scheduler ioScheduler = createIoScheduler();



    @SuppressWarnings("unchecked")
    private static <T> ObservableTransformer<T, T> createSchedulersTransformer() {
        return observable -> applySchedulers(observable);
    }

    private static ObservableSource retryOnError(Observable source) throws Exception {
        // Emitting Observable.error from the retryWhen handler ends the stream with the original
        // error instead of resubscribing.
        return source.flatMap((Function<Throwable, ObservableSource>) error -> propagateError(error));
    }

    private static ObservableSource propagateError(Throwable t) throws Exception {
        return Observable.error(t);
    }

    public static <T> ObservableTransformer getSchedulersTransformer() {
        return schedulersTransformer;
    }


    private static Scheduler createIoScheduler() {
        return Schedulers.from(LiveThreadPoolUtil.getInstance().getThreadPoolExecutor());
    }

    public static Observable identity(Observable source) {
        return source;
    }

    /*Transformer to be used with Observable (network)
    * Errors are passed on without retry
    * subscribe on thread pool scheduler (background thread)
    * observe on main thread
    * */
    private static final ObservableTransformer schedulersTransformer = createSchedulersTransformer();


    private static ObservableSource  applySchedulers(Observable observable) {
       return observable
               .retryWhen((Function<Observable, ObservableSource>) source -> retryOnError(source))
               .subscribeOn(ioScheduler)
               .unsubscribeOn(ioScheduler)
               .observeOn(AndroidSchedulers.mainThread());
    }
}
