/*
 * Builds the gold coin count request from GetGoldCoinCountService for one user id, passes it
 * through the base class's getTokenObservable, maps it with HttpResultFunc<Integer>, and
 * subscribes the caller's subscriber.
 */
package com.garvabex.maththinking.main.http;

import com.garvabex.maththinking.main.services.GetGoldCoinCountService;
import com.garvabex.maththinking.network.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class GetGoldCoinCountHttpMethods extends HttpMethods<GetGoldCoinCountService> {

    public GetGoldCoinCountHttpMethods() {
        super(0);
    }

    /**
     * Results and errors reach the subscriber through the inherited toSubscribe.
     */
    public void getGoldCoinCount(Subscriber<Integer> subscriber , long userId){
        toSubscribe(getGoldCoinCountObservable(userId),subscriber);
    }
    private Observable getGoldCoinCountObservable(long userId){
        return getTokenObservable(service.getGoldCoinCount(userId))
                .map(new HttpResultFunc<Integer>());
    }
}
