/*
 * Sends an edited profile to the service. The whole UserInfoResBean goes to updateUserInfo
 * together with its own id, and after BaseResultFunction the result reaches the observer as a
 * UserInfoResBean.
 */
package com.garvabex.maththinking.myself.model;

import com.garvabex.maththinking.myself.api.UserInfoUpdateService;
import com.garvabex.maththinking.myself.bean.UserInfoResBean;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class UserInfoUpdateModel extends ApiService2<UserInfoUpdateService> {

    public UserInfoUpdateModel() {
        super(0);
    }

    public void updateUserInfo(Observer<UserInfoResBean> callback, UserInfoResBean userInfo) {
        Observable<UserInfoResBean> source = buildUpdateRequest(userInfo);
        subscribeWithSchedulers(source, callback);
    }

    /**
     * 更新用户个人资料
     */
    private Observable<UserInfoResBean> buildUpdateRequest(UserInfoResBean userInfo) {
        // The id is read from the bean itself, so userInfo must be non-null and must carry the
        // target user's id.
        return applySchedulers(service.updateUserInfo(userInfo.getId(), userInfo))
                .map(new BaseResultFunction<>());
    }
}
