/*
 * Stand-in for YD's YdError (com.yd.config.exception): why a load failed.
 */
package com.yd.config.exception;

public class YdError {

    private final int mCode;
    private final String mMsg;

    public YdError(int code, String msg) {
        mCode = code;
        mMsg = msg;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }
}
