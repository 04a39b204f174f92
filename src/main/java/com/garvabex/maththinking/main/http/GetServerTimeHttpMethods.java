/*
 * Builds the server time request from GetServerTimeService, passes it through getTokenObservable,
 * maps it with HttpResultFunc<Long>, and subscribes the caller's subscriber.
 */
package com.garvabex.maththinking.main.http;

import com.garvabex.maththinking.main.services.GetServerTimeService;
import com.garvabex.maththinking.network.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class GetServerTimeHttpMethods extends HttpMethods<GetServerTimeService> {

    public GetServerTimeHttpMethods() {
        super(0);
    }

    /**
     * 校准服务器时间
     */
    public void getServerTime(Subscriber<Long> subscriber){
        toSubscribe(getServerTimeObservable(),subscriber);
    }
    /**
     * The request takes no arguments, so every call asks for the same endpoint.
     */
    private Observable getServerTimeObservable(){
        return getTokenObservable(service.getServerTime())
                .map(new HttpResultFunc<Long>());
    }

}
