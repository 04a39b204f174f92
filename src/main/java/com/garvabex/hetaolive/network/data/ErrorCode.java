/*
 * Maps named outcomes to integer codes. toString gives the code as decimal text, so TOKEN_INVALID
 * prints "9450", and toInt returns the raw value.
 */
package com.garvabex.hetaolive.network.data;

/**
 * 描述: 错误码信息类
 */
public enum ErrorCode {
    SUCCESS(0),// 成功

    TOKEN_INVALID(9450),

    GATEWAY_ERROR(401),
    ERROR(-100);

    private final int result;

    ErrorCode(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return String.valueOf(result);
    }

    public int toInt() {
        return result;
    }
}
