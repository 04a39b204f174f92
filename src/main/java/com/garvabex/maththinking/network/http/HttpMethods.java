/*
 * Base class for API clients. The constructor builds an OkHttp client and a Retrofit instance
 * whose base URL depends on Config.SERVER_TYPE, then creates the service interface named by the
 * subclass's type argument. HttpResultFunc unwraps a BaseHttpResult envelope into its data or a
 * ServerException, and toSubscribe applies RxUtils' IO-to-main-thread schedulers before
 * subscribing the given observer.
 */
package com.garvabex.maththinking.network.http;

import com.garvabex.maththinking.constants.Config;
import com.garvabex.maththinking.network.base.BaseHttpResult;
import com.garvabex.maththinking.util.RetrofitClient;
import com.garvabex.maththinking.utils.RxUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

public class HttpMethods<T> {
    private final static String TAG = "HttpMethods";

    protected static final int DEFAULT = 0;
    private static final int TOKEN = 1;

    protected T service;

    protected HttpMethods(int which) {
        OkHttpClient client;
        if (which == TOKEN) {
            client = RetrofitClient.createHttpClientBuilder().build();
        } else {
            client = RetrofitClient.createHttpClientBuilder().build();
        }

        String sBaseUrl;
        // SERVER_TYPE values 1 and 2 each select a fixed host, and any other value falls back to a
        // third host.
        switch (Config.SERVER_TYPE) {
            case 1:
                sBaseUrl = "https://api-staging.example/learning/v1/";
                break;
            case 2:
                sBaseUrl = "https://api.example/learning/v1/";
                break;
            default:
                sBaseUrl = "https://api-testing.example/learning/v1/";
                break;
        }
        // Response bodies go through ResponseConverterFactory, and RxJavaCallAdapterFactory lets
        // service methods return Rx Observables.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(sBaseUrl)
                .build();
        // retrofit.create needs the interface class, which getTClass reads from the concrete
        // subclass's generic superclass.
        service = retrofit.create(getTClass());
    }

    private Class<T> getTClass() {
        // getGenericSuperclass gives a ParameterizedType when the runtime subclass extends
        // HttpMethods with a type argument, and the first argument is taken as the service
        // interface.
        Type type = getClass().getGenericSuperclass();
        if (type != null) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            return (Class<T>) parameterizedType.getActualTypeArguments()[0];
        }
        return null;
    }

    protected <T> void toSubscribe(Observable<T> o, Observer<T> s) {
        o.compose(RxUtils.applyIOToMainThreadSchedulers()).subscribe(s);
    }

    protected Observable getTokenObservable(Observable observable) {
        return RxUtils.getTokenObservable(observable);
    }

    public static class HttpResultFunc<T> implements Func1<BaseHttpResult<T>, T> {
        @Override
        public T call(BaseHttpResult<T> tBaseHttpResult) {
            // A null envelope maps to null instead of throwing.
            if (tBaseHttpResult == null) {
                return null;
            }

            // When success is false, the reply becomes a ServerException that carries the server's
            // code and message. Inside an Rx map, this exception reaches the subscriber's onError.
            if (!tBaseHttpResult.getSuccess()) {
                throw new ServerException(tBaseHttpResult.getErrorCode(),
                        tBaseHttpResult.getErrMsg());
            }

            return tBaseHttpResult.getData();
        }
    }
}
