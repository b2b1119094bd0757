package com.alibaba.sdk.android.cloudcode;

public interface AdLoadListener {
    /**
     * 广告加载失败
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void loadFail(String code, String message);

    /**
     * 广告加载成功
     */
    void loadSuccess();
}
