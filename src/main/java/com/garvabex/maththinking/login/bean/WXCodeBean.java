/*
 * Write-only holder of a single code string, set through setCode.
 */
package com.garvabex.maththinking.login.bean;

public class WXCodeBean {
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
