package com.fn.sdk.library;

/**
 * The type Error info.
 */
public class ErrorInfo {
    /**
     * 错误编码
     */
    public int code;
    /**
     * 错误信息
     */
    public String message;
    /**
     * 错误详情
     */
    public String detail;

    /**
     * Instantiates a new Error info.
     *
     * @param code    the code
     * @param message the message
     * @param detail  the detail
     */
    public ErrorInfo(int code, String message, String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }

    /**
     * Instantiates a new Error info.
     *
     * @param code    the code
     * @param message the message
     */
    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
        this.detail = "";
    }

    public int getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
