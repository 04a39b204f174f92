/*
 * Read-only holder whose token stays null and timestamp 0 when the reply lacks them.
 */
package com.garvabex.maththinking.course.bean;

/**
 * A new login token and the server time it was issued at.
 */
public class RefreshTokenBean {
    private String token;
    private long timestamp;

    public String getToken() {
        return token;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
