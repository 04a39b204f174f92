/*
 * Requests a verification code of a given type through obtainVerifyCode. The reply passes through
 * applySchedulers and BaseResultFunction, and an ObtainVercodeBean is delivered to the observer
 * given to requestVercode.
 */
package com.garvabex.maththinking.myself.model;

import com.garvabex.maththinking.login.bean.ObtainVercodeBean;
import com.garvabex.maththinking.myself.api.VerifyCodeService;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class VercodeModel extends ApiService2<VerifyCodeService> {

    public VercodeModel() {
        super(0);
    }

    /**
     * type is an int here, and VercodePresenter narrows its long argument before calling.
     */
    public void requestVercode(Observer<ObtainVercodeBean> callback, int type) {
        Observable<ObtainVercodeBean> source = buildVercodeRequest(type);
        subscribeWithSchedulers(source, callback);
    }

    private Observable<ObtainVercodeBean> buildVercodeRequest(int type) {
        return applySchedulers(service.obtainVerifyCode(type))
                .map(new BaseResultFunction<>());
    }
}
