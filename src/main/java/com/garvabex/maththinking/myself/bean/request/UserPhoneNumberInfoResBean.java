/*
 * Holds the phoneNumber and weiXinUnionId values that PhoneNumberModel delivers to
 * PhoneNumberPresenter's callback, which passes the bean on to the view's showPhoneNumber.
 */
package com.garvabex.maththinking.myself.bean.request;

import java.io.Serializable;

/**
 * PhoneNumberInfoResBean get bean.
 */
public class UserPhoneNumberInfoResBean implements Serializable {
    private String phoneNumber;
    private String weiXinUnionId;


    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getWeiXinUnionId() {
        return weiXinUnionId;
    }

    public void setWeiXinUnionId(String weiXinUnionId) {
        this.weiXinUnionId = weiXinUnionId;
    }
}
