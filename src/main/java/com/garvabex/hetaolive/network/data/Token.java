/*
 * Mutable holder for one token string, which is null until setToken is called.
 */
package com.garvabex.hetaolive.network.data;

/**
 * 描述: 默认token类
 */
public class Token {
    private String mToken;

    public void setToken(String token) {
        this.mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
