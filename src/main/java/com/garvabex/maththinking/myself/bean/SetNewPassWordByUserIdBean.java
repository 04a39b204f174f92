/*
 * Write-only holder of a user id, a verification code and a new password; it has setters only.
 */
package com.garvabex.maththinking.myself.bean;

/**
 * Body of the password change by user id with an SMS code (login/v2/account/password).
 */
public class SetNewPassWordByUserIdBean {
    /**
     * The user id is an int here, so it stays 0 if setUserId is never called.
     */
    private int userId;
    private String verifyCode;
    private String password;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
