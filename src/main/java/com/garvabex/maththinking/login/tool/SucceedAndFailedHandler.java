/*
 * Callback pair used to report a result object or an int error code.
 */
package com.garvabex.maththinking.login.tool;

/**
 * 用来处理成功失败时调用
 */
public interface SucceedAndFailedHandler {
    void onSuccess(Object object);

    void onFailure(int errorCode);
}
