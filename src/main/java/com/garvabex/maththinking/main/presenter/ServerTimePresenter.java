/*
 * Measures how far the server clock is ahead of the device clock and stores that offset in
 * UserSessionManager through saveDataReportTime. It uses the raw ViewAttacher with no view, so
 * results go only to the session store. A failed request stores 0.
 */
package com.garvabex.maththinking.main.presenter;

import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.main.request.ServerTimeRequest;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.CallbackObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;

public class ServerTimePresenter extends ViewAttacher {

    private CallbackObserver request ;
    private ServerTimeRequest api;

    public void load() {
        cancel();
        request = new CallbackObserver<>(new ServerTimeCallback());
        if (null == api) {
            api = new ServerTimeRequest();
        }
        api.load(request);
    }

    public void cancel() {
        if (null != request) {
            request.detach();
        }
    }

    public class ServerTimeCallback implements ResultCallback<Long> {

        @Override
        public void onSuccess(Long item) {
//            服务器的时间戳 - 本地时间戳的差值
            long currentTimeMillis = System.currentTimeMillis();
            // The offset is server minus local: for example, server 10,500 and local 10,000 give
            // 500, and a negative value means the device clock is ahead.
            long l = item - currentTimeMillis;
            UserSessionManager.getInstance().saveDataReportTime(l);
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onFailure(long code, String message) {
            // A zero offset treats the device clock as matching the server.
            UserSessionManager.getInstance().saveDataReportTime(0L);
        }
    }
}
