/*
 * Read-only description of an offered release: a version string, memo text, a download url and a
 * force flag.
 */
package com.garvabex.maththinking.main.bean;

/**
 * The release the server offers: url is present only when it is newer than the running app.
 */
public class VersionUpdateResBean {
    private String appVersion;
    private String memo;
    private String url;
    /**
     * Held as an int rather than a boolean, so callers compare it to a number.
     */
    private int isForce;

    public String getAppVersion() {
        return appVersion;
    }

    public String getMemo() {
        return memo;
    }

    public String getUrl() {
        return url;
    }

    public int getIsForce() {
        return isForce;
    }
}
