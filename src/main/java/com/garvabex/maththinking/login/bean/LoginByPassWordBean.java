/*
 * Write-only holder of a phone number and a password; it has setters and no getters.
 */
package com.garvabex.maththinking.login.bean;

public class LoginByPassWordBean {
    private String phoneNumber;
    private String password;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
