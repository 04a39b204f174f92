/*
 * Sends a protobuf Common.Msg through the protobuf Retrofit client and delivers the Msg that comes
 * back to the caller's observer on the shared schedulers.
 */
package com.garvabex.hetaolive.methods;

import com.garvabex.hetaolive.network.http.HttpMethods;
import com.garvabex.hetaolive.service.LiveMessageService;
import com.garvabex.protobuf.Common;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class LiveMessageMethods extends HttpMethods<LiveMessageService> {

    public LiveMessageMethods() {
        // PROTOBUFFER fills the services field rather than service, so this class must read
        // services; service stays null here.
        super(PROTOBUFFER);
    }

    public void liveMessage(Observer<Common.Msg> observer, Common.Msg msg) {
        toSubscribe(liveMessageObservable(msg), observer);
    }

    private Observable liveMessageObservable(Common.Msg msg) {

        Observable observable = services.liveMessage(msg);

        return getTokenObservable(observable)
            .map(new HttpResultFunc());
    }

}
