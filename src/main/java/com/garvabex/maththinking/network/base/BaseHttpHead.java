/*
 * Holds the common header fields of a server reply, which Gson fills from the JSON keys errCode,
 * errMsg and success through the SerializedName annotations, so renaming the Java fields does not
 * affect parsing.
 */
package com.garvabex.maththinking.network.base;

import com.google.gson.annotations.SerializedName;

public class BaseHttpHead {
    @SerializedName("errCode")
    private int mErrorCode;
    @SerializedName("errMsg")
    private String mErrMsg;
    @SerializedName("success")
    private boolean mSuccess;

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }
    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrMsg(String errMsg) {
        mErrMsg = errMsg;
    }
    public String getErrMsg() {
        return mErrMsg;
    }

    public void setSuccess(boolean success) {
        mSuccess = success;
    }
    public boolean getSuccess() {
        return mSuccess;
    }
}
