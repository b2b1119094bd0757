/*
 * Describes a failed request in one of two ways: a server status code with its message, or a
 * thrown cause with code -1.
 */
package com.alibaba.sdk.android.cloudcode.net;

public class HttpException extends Exception {

    private int httpCode;
    /**
     * The cause constructor leaves this at "", so getResponseMessage does not return null for
     * failures that come from a thrown cause.
     */
    private String responseMessage = "";

    public HttpException(int httpCode, String responseMessage) {
        super("request fail, http code: " + httpCode + ", msg: " + responseMessage);
        this.httpCode = httpCode;
        this.responseMessage = responseMessage;
    }

    public HttpException(Throwable cause) {
        // A null cause throws NullPointerException here; a cause with no message gives the text
        // "exception: null".
        super("request fail, exception: " + cause.getMessage(), cause);
        this.httpCode = -1;
    }

    /**
     * 小于0的时候表示请求因异常失败，没有http状态码
     */
    public int getHttpCode() {
        return httpCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public Throwable getUnderlyingError() {
        // Only a positive code counts as a real HTTP reply. For -1, the cause is returned instead.
        if (httpCode > 0) {
            return this;
        } else {
            return getCause();
        }
    }
}
