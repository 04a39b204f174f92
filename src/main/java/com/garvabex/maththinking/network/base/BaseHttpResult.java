/*
 * Generic response wrapper whose payload of type T is read from the JSON key "data"; the header
 * fields come from BaseHttpHead.
 */
package com.garvabex.maththinking.network.base;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the older API (network.http.HttpMethods): the common header plus the payload.
 */
public class BaseHttpResult<T> extends BaseHttpHead {
    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }
}
