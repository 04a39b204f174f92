/*
 * Sends one request that adds gold coins for a student in a class course. The service request is
 * wrapped by the inherited token step, and its result is mapped to a Boolean. The inherited
 * subscribe helper then delivers that Boolean to the caller's subscriber.
 */
package com.garvabex.maththinking.course.http;

import com.garvabex.maththinking.course.services.AddGoldCoinService;
import com.garvabex.maththinking.network.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class AddGoldCoinHttpMethods extends HttpMethods<AddGoldCoinService> {

    public AddGoldCoinHttpMethods() {
        super(0);
    }

    public void addGoldCoin(Subscriber<Boolean> subscriber, long studentId, long classId, long classCourseId) {
        Observable observable = addGoldCoinObservable(studentId, classId,classCourseId);
        toSubscribe(observable, subscriber);
    }

    /**
     * 添加金币
     */
    private Observable addGoldCoinObservable(long studentId, long classId, long classCourseId) {
        // The map runs after the token step, so the subscriber sees only the Boolean produced by
        // HttpResultFunc.
        return getTokenObservable(service.addGoldCoin(studentId, classId,classCourseId))
                .map(new HttpResultFunc<Boolean>());
    }

}
