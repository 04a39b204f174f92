/*
 * Requests a token for a user id from GetRongYunTokenService through the JSON Retrofit client that
 * DEFAULT selects. The call passes through getTokenObservable and a pass-through map. toSubscribe
 * then runs it on the shared schedulers and delivers the RongIMTokenBean to the caller's observer.
 */
package com.garvabex.hetaolive.methods;

import org.cocos2dx.javascript.net.bean.response.RongIMTokenBean;
import com.garvabex.hetaolive.network.http.HttpMethods;
import com.garvabex.hetaolive.service.GetRongYunTokenService;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class GetRongYunToeknMethods extends HttpMethods<GetRongYunTokenService> {

    public GetRongYunToeknMethods() {
        super(DEFAULT);
    }

    public void getRongYunToken(Observer<RongIMTokenBean> observer, long userId) {
        toSubscribe(getRongYunTokenObservable(userId), observer);
    }

    private Observable getRongYunTokenObservable(long userId) {

        // The first argument is a fixed service name, and the numeric user id is sent unchanged,
        // unlike the IM variant, which sends a prefixed string.
        Observable observable = service.getToken("live-service", userId);

        return getTokenObservable(observable)
            .map(new HttpResultFuncs());
    }

}
