/*
 * Requests a token from GetRongYunIMTokenService through the JSON Retrofit client, using a string
 * built from the user id. The observable is mapped and subscribed on the shared schedulers in the
 * same way as the plain token request.
 */
package com.garvabex.hetaolive.methods;

import org.cocos2dx.javascript.net.bean.response.RongIMTokenBean;
import com.garvabex.hetaolive.network.http.HttpMethods;
import com.garvabex.hetaolive.service.GetRongYunIMTokenService;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class IMGetRongYunToeknMethods extends HttpMethods<GetRongYunIMTokenService> {

    public IMGetRongYunToeknMethods() {
        super(DEFAULT);
    }

    public void getRongYunToken(Observer<RongIMTokenBean> observer, long userId) {
        toSubscribe(getRongYunTokenObservable(userId), observer);
    }

    private Observable getRongYunTokenObservable(long userId) {
        // The id is sent as text with an "ms:" prefix; for example, user 42 becomes "ms:42".
        String sign="ms:"+userId;
        Observable observable = service.getToken("live-service", sign);

        return getTokenObservable(observable)
            .map(new HttpResultFuncs());
    }

}
