/*
 * Reads the version from nameValuePairs.version. Because version is a boxed Integer, a missing
 * value reads as null rather than 0.
 */
package com.garvabex.hetaolive.bean;

/**
 * The whiteboard page's answer to getVersionFromWebView, a JSONObject that Gson writes out through
 * its nameValuePairs field.
 */
public class RetValueBean {
    private NameValuePairsBean nameValuePairs;

    public NameValuePairsBean getNameValuePairs() {
        return nameValuePairs;
    }

    public static class NameValuePairsBean {
        private Integer version;

        public Integer getVersion() {
            return version;
        }
    }
}
