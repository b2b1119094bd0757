package io.rong.common;

/**
 * Error model: the error code.
 */
public class RongException {
    int code;

    public RongException(ErrorCode errorCode) {
        this.code = errorCode.getValue();
    }

    public RongException(int code) {
        this.code = code;
    }
}
