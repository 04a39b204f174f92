/*
 * Sends a new password for a user. buildResetRequest packs userId, password and verifyCode into a
 * SetNewPassWordByUserIdBean, passes it to setNewPassword, and maps the reply through
 * BaseResultFunction. resetPassword then subscribes the caller's observer, which receives a
 * LoginResBean.
 */
package com.garvabex.maththinking.myself.model;

import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.myself.api.SetPasswordService;
import com.garvabex.maththinking.myself.bean.SetNewPassWordByUserIdBean;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class PasswordResetModel extends ApiService2<SetPasswordService> {

    public PasswordResetModel() {
        super(0);
    }

    public void resetPassword(Observer<LoginResBean> callback, int userId, String password, String verifyCode) {
        Observable<LoginResBean> source = buildResetRequest(userId, password, verifyCode);
        subscribeWithSchedulers(source, callback);
    }

    private Observable<LoginResBean> buildResetRequest(int userId, String password, String verifyCode) {
        // A fresh bean is built for each call, so no values carry over between requests.
        SetNewPassWordByUserIdBean bean = new SetNewPassWordByUserIdBean();
        bean.setPassword(password);
        bean.setVerifyCode(verifyCode);
        bean.setUserId(userId);
        return applySchedulers(service.setNewPassword(bean)).map(new BaseResultFunction<>());
    }
}
