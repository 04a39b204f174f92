/*
 * Has only setters, so whatever turns it into JSON must read the fields directly. That makes the
 * names debug, userId, token and scene the keys the page receives.
 */
package com.garvabex.maththinking.web;

/**
 * The arguments handed to the shop and card pages by getShopParamArgs (as JSON).
 */
public class BuildJsUserInfo {
    private boolean debug;
    private long userId;
    private String token;
    private String scene;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
