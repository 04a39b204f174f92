/*
 * Response envelope adding a generic "data" payload to the errCode and errMsg fields.
 */
package com.garvabex.maththinking.network.base;

import com.google.gson.annotations.SerializedName;

/**
 * 通用的网络数据格式
 * @param <T>
 */
public class DataResponse<T> extends ApiResult {

    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }
}
