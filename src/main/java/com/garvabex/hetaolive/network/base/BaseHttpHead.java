/*
 * Holds only the errcode field of a JSON response, so Gson can read the error code without mapping
 * the rest of the body.
 */
package com.garvabex.hetaolive.network.base;

import com.google.gson.annotations.SerializedName;

/**
 * 描述: 接口返回的错误码
 */
public class BaseHttpHead {
    @SerializedName("errcode")
    private int mErrorCode;

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
