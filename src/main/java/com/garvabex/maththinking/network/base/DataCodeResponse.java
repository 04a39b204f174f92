package com.garvabex.maththinking.network.base;

import com.google.gson.annotations.SerializedName;

/**
 * 通用的网络数据格式 business logic code
 * @param <T>
 */
public class DataCodeResponse<T>  extends ErrCodeResponse{

    /**
     * The same data payload as DataResponse, but paired with the lowercase errcode key.
     */
    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }
}
