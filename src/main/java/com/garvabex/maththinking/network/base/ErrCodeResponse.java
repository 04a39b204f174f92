/*
 * Maps the lowercase "errcode" JSON key, unlike ApiResult's "errCode"; DataCodeResponse extends it
 * with data.
 */
package com.garvabex.maththinking.network.base;

import com.google.gson.annotations.SerializedName;

/**
 * 通用的网络数据格式 business code
 */
public class ErrCodeResponse {

    @SerializedName("errcode")
    private int errcode;

    public int getErrcode() {
        return errcode;
    }
}
