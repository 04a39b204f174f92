/*
 * Write-only holder of a phone number, a verification code and a new password, all set by the
 * caller; it has no getters.
 */
package com.garvabex.maththinking.login.bean;

public class SetNewPassWordBean {
    private String phoneNumber;
    private String verifyCode;
    private String password;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
