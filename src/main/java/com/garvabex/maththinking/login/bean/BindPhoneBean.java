/*
 * Write-only holder of a phone number, a verification code and a user id; it has setters and no
 * getters.
 */
package com.garvabex.maththinking.login.bean;

/**
 * Body of the code login and of binding a phone to a user; userId stays 0 for the login.
 */
public class BindPhoneBean {
    private String phoneNumber;
    private String verifyCode;
    /**
     * Stays 0 when setUserId is never called.
     */
    private long userId;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
