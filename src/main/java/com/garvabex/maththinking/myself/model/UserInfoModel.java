/*
 * Loads a user's profile. buildUserInfoRequest calls getUserInfo with the id, applies the base
 * class schedulers and maps the reply through BaseResultFunction. requestUserInfo then subscribes
 * the given observer to receive a UserInfoResBean.
 */
package com.garvabex.maththinking.myself.model;

import com.garvabex.maththinking.myself.api.UserInfoService;
import com.garvabex.maththinking.myself.bean.UserInfoResBean;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class UserInfoModel extends ApiService2<UserInfoService> {

    public UserInfoModel() {
        super(0);
    }

    public void requestUserInfo(Observer<UserInfoResBean> callback, long userId) {
        Observable<UserInfoResBean> source = buildUserInfoRequest(userId);
        subscribeWithSchedulers(source, callback);
    }

    private Observable<UserInfoResBean> buildUserInfoRequest(long userId) {
        return applySchedulers(service.getUserInfo(userId))
                .map(new BaseResultFunction<>());
    }
}
