/*
 * Unchecked exception carrying a server error code and message. HttpResultFunc throws it when a
 * reply reports failure.
 */
package com.garvabex.maththinking.network.http;

public class ServerException extends RuntimeException {
    private long mErrorCode;
    private String mErrorMsg;

    public ServerException(long errorCode, String errorMsg) {
        // The message also goes to RuntimeException, so getMessage matches getErrorMsg until
        // setErrorMsg changes the field.
        super(errorMsg);
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }
    public long getErrorCode() {
        return mErrorCode;
    }

    public void setErrorMsg(String errorMsg) {
        mErrorMsg = errorMsg;
    }
    public String getErrorMsg() {
        return mErrorMsg;
    }
}
