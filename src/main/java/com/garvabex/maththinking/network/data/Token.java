/*
 * Mutable holder for one token string, which stays null until setToken is called.
 */
package com.garvabex.maththinking.network.data;

public class Token {
    private String mToken;

    public void setToken(String token) {
        mToken = token;
    }
    public String getToken() {
        return mToken;
    }
}
