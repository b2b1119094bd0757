package com.fn.sdk.library;

/**
 * 接口请求回调，T 为返回数据的类型
 */
public interface RequestCallback<T> {
    void onSuccess(T data, String sign);

    void onError(int code, String message);

    void onTimeOut(int code, String message);
}
