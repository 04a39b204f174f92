package com.garvabex.maththinking.config;

/**
 * Web pages opened from the catalogue tab.
 */
public class UrlConfig {
    /** "如何上课" */
    public static String handbookUrl = "https://h5.mathapp.example/handbook/index.html";
    /** "选课咨询" customer-service chat */
    public static String chatUrl = "https://h5.mathapp.example/chat/index.html";
}
