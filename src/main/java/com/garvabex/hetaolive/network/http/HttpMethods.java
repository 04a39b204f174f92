/*
 * Base for request classes. A subclass names its Retrofit service interface as the type argument,
 * and the constructor creates that service from either the JSON client or the protobuf client.
 * Subclasses build an Observable from the service, pass it through getTokenObservable and a result
 * function, then hand it to toSubscribe.
 */
package com.garvabex.hetaolive.network.http;

import com.garvabex.hetaolive.util.RetrofitUtil;
import com.garvabex.maththinking.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Retrofit;

/**
 * 网络请求的基本方法封装类
 */
public class HttpMethods<T> {
    private Retrofit retrofit;

    /**
     * Set only when constructed with DEFAULT; null otherwise.
     */
    protected T service;
    /**
     * Set only when constructed with PROTOBUFFER; null otherwise.
     */
    protected T services;
    private Retrofit retrofits;


    private static final String TAG = HttpMethods.class.getSimpleName();
    protected static  final int DEFAULT        = 0;
    protected static  final int PROTOBUFFER    = 1;

    /**
     * Reads the type argument from the subclass declaration, so LiveMessageMethods extends
     * HttpMethods<LiveMessageService> yields LiveMessageService.class. This needs a direct
     * subclass with a concrete class argument, because a superclass that is not a
     * ParameterizedType fails the cast.
     */
    private Class<T> getTClass() {
        Type type = getClass().getGenericSuperclass();
        Class<T> t = null;
        if (type != null) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            t = (Class<T>) types[0];
        }
        return t;
    }

    /**
     * 带type参数的构造器，如需要其他构造器：请对应增加type
     */
    protected HttpMethods(int type) {
        // Any other type value leaves both service fields null.
        switch (type) {
            case DEFAULT:
                retrofits = RetrofitUtil.getInstance().getRetrofit();
                service = retrofits.create(getTClass());
                break;
            case PROTOBUFFER:
                retrofit = RetrofitUtil.getInstance().getProtoBufferRetrofit();
                services = retrofit.create(getTClass());
                break;
            default:
                break;
        }
    }

    /**
     * Runs the request through RxSchedulers' IO-to-main-thread transformer; each call subscribes the
     * given observer again.
     */
    protected <T> void toSubscribe(Observable<T> o, Observer<T> s) {
        o.compose(RxSchedulers.getSchedulersTransformer())
                .subscribe(s);
    }

    /**
     * Returns its input unchanged, null included, and is used as the map step after
     * getTokenObservable; HttpResultFuncs below has the same body.
     */
    public static class HttpResultFunc<T> implements Function<T, T> {
        @Override
        public T apply(T responseBaseHttpResult){
            if(responseBaseHttpResult == null){
                return null;
            }
            return responseBaseHttpResult;
        }
    }

    public static class HttpResultFuncs<T> implements Function<T, T> {
        @Override
        public T apply(T responseBaseHttpResult){
            if(responseBaseHttpResult == null){
                return null;
            }
            return responseBaseHttpResult;
        }
    }

    /**
     * Delegates to RxSchedulers.identity; subclasses map and subscribe whatever that returns.
     */
    protected Observable getTokenObservable(Observable observable) {
        Observable result = RxSchedulers.identity(observable);
        return result;
    }
}
