/*
 * Unchecked exception that carries a numeric error code and a message. The message also goes to
 * RuntimeException, so getMessage matches getErrorMsg until setErrorMsg changes the stored
 * message.
 */
package com.garvabex.hetaolive.network.http;

public class ServerException extends RuntimeException {

    private long mErrorCode;
    private String mErrorMsg;

    public ServerException(long code, String msg) {
        super(msg);
        this.mErrorCode = code;
        this.mErrorMsg = msg;
    }

    /**
     * Takes an int but stores it in the long field.
     */
    public void setErrorCode(int code) {
        mErrorCode = code;
    }

    public long getErrorCode() {
        return mErrorCode;
    }

    public void setErrorMsg(String msg) {
        mErrorMsg = msg;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
