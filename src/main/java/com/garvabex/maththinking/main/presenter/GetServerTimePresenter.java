/*
 * Requests the server clock and turns it into an offset from the local clock when the response
 * arrives. getServerTime cancels any earlier subscriber, builds a new HttpSubscriber around
 * GetServerTimeListener, and reuses one lazily created GetServerTimeHttpMethods. The only output
 * is the offset written to UserSessionManager.
 */
package com.garvabex.maththinking.main.presenter;

import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.main.http.GetServerTimeHttpMethods;
import com.garvabex.maththinking.network.base.BasePresenter;
import com.garvabex.maththinking.network.subscribers.HttpSubscriber;
import com.garvabex.maththinking.network.subscribers.SubscriberOnNextListener;

/**
 * Stores the server-minus-local clock offset in UserSessionManager, with no view callbacks.
 */
public class GetServerTimePresenter extends BasePresenter{
    private GetServerTimeHttpMethods mGetServerTimeHttpMethods;
    /**
     * Holds only the latest request's subscriber, so cancel reaches just that one.
     */
    private HttpSubscriber mGetServerTimeSubscriber;

    public void getServerTime(){
        cancel();
        mGetServerTimeSubscriber = new HttpSubscriber(new GetServerTimeListener());

        if (mGetServerTimeHttpMethods == null) {
            mGetServerTimeHttpMethods = new GetServerTimeHttpMethods();
        }
        mGetServerTimeHttpMethods.getServerTime(mGetServerTimeSubscriber);
    }
    public void cancel() {
        if (mGetServerTimeSubscriber!=null){
            mGetServerTimeSubscriber.cancel();
        }
    }
    public class GetServerTimeListener implements SubscriberOnNextListener<Long>{
        @Override
        public void onNext(Long aLong) {
            // Local time is read when the response arrives, so network delay is part of the
            // offset. For example, server 1,000,500 ms and local 1,000,200 ms store 300.
            long localTime = System.currentTimeMillis();
            UserSessionManager.getInstance().saveDataReportTime(aLong-localTime);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(long code, String message) {
            // On failure an offset of 0 is stored, replacing any earlier value.
            UserSessionManager.getInstance().saveDataReportTime(0L);
        }
    }
}
