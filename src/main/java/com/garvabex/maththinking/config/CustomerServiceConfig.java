package com.garvabex.maththinking.config;

/**
 * Customer-service groups.
 */
public class CustomerServiceConfig {
    /** "用户反馈" */
    public static final String FEEDBACK_GROUP_ID = "feedback";
}
