/*
 * Has no setters, so its fields are filled only by reading the page's JSON, and either field stays
 * null when its key is missing.
 */
package com.garvabex.maththinking.web;

/**
 * The page's answer to clickBack: action is close, none, home, redirect or back; data is the URL
 * a redirect opens.
 */
public class WebViewClickBackBean {
    private String action;
    private String data;

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }
}
