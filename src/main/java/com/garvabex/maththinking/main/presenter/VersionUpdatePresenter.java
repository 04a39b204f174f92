/*
 * Asks the server about a release for a package name and version code, then forwards the
 * VersionUpdateResBean to an attached VersionUpdateCallback view. load detaches the previous
 * observer, wraps a new VersionUpdateCallback in a CallbackObserver, and passes it with both
 * arguments to a VersionUpdateRequest built on first use. Replies are dropped while getView() is
 * null.
 */
package com.garvabex.maththinking.main.presenter;

import com.garvabex.maththinking.main.bean.VersionUpdateResBean;
import com.garvabex.maththinking.main.contract.VersionUpdateContract;
import com.garvabex.maththinking.main.request.VersionUpdateRequest;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.CallbackObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;

public class VersionUpdatePresenter extends ViewAttacher<VersionUpdateContract.VersionUpdateCallback> {

    private CallbackObserver request ;
    private VersionUpdateRequest api;

    /**
     * packageName and versionCode pass unchanged to VersionUpdateRequest, arriving there as bundle
     * and versionCode.
     */
    public void load(String packageName, int versionCode) {
        cancel();
        request = new CallbackObserver<>(new VersionUpdateCallback());
        if (null == api) {
            api = new VersionUpdateRequest();
        }
        api.load(request, packageName, versionCode);
    }

    public void cancel() {
        if (null != request) {
            request.detach();
        }
    }

    public class VersionUpdateCallback implements ResultCallback<VersionUpdateResBean> {

        @Override
        public void onSuccess(VersionUpdateResBean item) {
            if (getView() != null) {
                getView().onSuccess( item);
            }
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onFailure(long code, String message) {
            if (getView() != null) {
                getView().onError(code, message);
            }
        }
    }
}
