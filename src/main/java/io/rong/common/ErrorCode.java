package io.rong.common;

/**
 * Error codes of the module itself (the SDK's own codes are handed on as they are).
 */
public enum ErrorCode {
    NOT_CONNECTED(-10001),
    ARGUMENT_EXCEPTION(-10002);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getValue() {
        return code;
    }
}
