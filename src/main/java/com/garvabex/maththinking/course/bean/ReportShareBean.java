/*
 * Carries a link, its title and its description as three read-only strings; nothing in this class
 * ever sets them.
 */
package com.garvabex.maththinking.course.bean;

/**
 * A link the learning report page asks to share to WeChat Moments.
 */
public class ReportShareBean {
    private String linkURL;
    private String title;
    private String desc;

    public String getLinkURL() {
        return linkURL;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
