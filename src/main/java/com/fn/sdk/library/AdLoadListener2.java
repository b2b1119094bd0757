package com.fn.sdk.library;

public interface AdLoadListener2 {


    /**
     * 超时处理
     *
     * @param channelNumber 渠道号
     * @param channelName   渠道名
     */
    void onTimeOut(int channelNumber, String channelName);

    /**
     * 遇到错误
     *
     * @param channelNumber 渠道号
     * @param channelName   渠道名
     */
    void onError(int channelNumber, String channelName);
}
