/*
 * Has only setters and is turned into JSON from its fields. userId is text here, unlike in
 * WebUserInfo, so the page receives it as a string.
 */
package com.garvabex.maththinking.web;

/**
 * The user handed to the competition report page by its initUserInfo script call (as JSON).
 */
public class WebCompetitionReportUserInfo {
    private String userId;
    private String token;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
