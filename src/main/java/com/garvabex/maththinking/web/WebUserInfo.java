/*
 * Has only setters and is turned into JSON from its fields. userId is an int, so the page receives
 * it as a number that can hold only int-range ids.
 */
package com.garvabex.maththinking.web;

/**
 * The user handed to the page by the initUserInfo bridge call (as JSON).
 */
public class WebUserInfo {
    private int userId;
    private String token;
    private String phone;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
