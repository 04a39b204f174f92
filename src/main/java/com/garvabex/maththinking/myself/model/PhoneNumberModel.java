/*
 * Fetches a user's phone-number info by id through getUserPhoneNumberInfo, applies the base class
 * schedulers, and maps the reply with BaseResultFunction. requestPhoneNumber then subscribes the
 * given observer, which takes a UserPhoneNumberInfoResBean.
 */
package com.garvabex.maththinking.myself.model;

import com.garvabex.maththinking.myself.api.PhoneNumberInfoService;
import com.garvabex.maththinking.myself.bean.request.UserPhoneNumberInfoResBean;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class PhoneNumberModel extends ApiService2<PhoneNumberInfoService> {

    public PhoneNumberModel() {
        super(0);
    }

    public void requestPhoneNumber(Observer<UserPhoneNumberInfoResBean> callback, long userId) {
        Observable source = buildPhoneNumberRequest(userId);
        subscribeWithSchedulers(source, callback);
    }

    private Observable buildPhoneNumberRequest(long userId) {
        return applySchedulers(service.getUserPhoneNumberInfo(userId))
                .map(new BaseResultFunction<>());
    }
}
