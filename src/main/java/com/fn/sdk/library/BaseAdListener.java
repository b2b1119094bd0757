package com.fn.sdk.library;

public interface BaseAdListener {


    /**
     * 超时处理
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onTimeOut(int code, String message);

    /**
     * 遇到错误
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onError(int code, String message);
}
