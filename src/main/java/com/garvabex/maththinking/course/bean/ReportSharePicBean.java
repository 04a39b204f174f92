/*
 * Holds one Base64 image string, read-only; the class itself never assigns it.
 */
package com.garvabex.maththinking.course.bean;

/**
 * An image (Base64) the learning report page asks to share to a WeChat chat.
 */
public class ReportSharePicBean {
    private String base64Str;

    public String getBase64Str() {
        return base64Str;
    }
}
