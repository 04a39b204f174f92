package com.garvabex.maththinking.network.base;

import com.google.gson.annotations.SerializedName;

/**
 * a basic structure of the http response data
 *
 */
public class ApiResult {

    /**
     * Read from the JSON keys errCode and errMsg; absent keys leave 0 and null.
     */
    @SerializedName("errCode")
    private int errCode;

    @SerializedName("errMsg")
    private String errMsg;

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
