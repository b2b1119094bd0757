/*
 * Callbacks for one ad's lifecycle, from request through caching, exposure, click, open and close,
 * each with the channel's AdInfo. Failures arrive as a code and message through onError or
 * onTimeOut.
 */
package com.fn.sdk.library;

public interface OpenAdListener extends BaseAdListener {

    void onCached(AdInfo channel);

    /**
     * 广告请求时的回调方法
     */
    void onRequest(AdInfo info);

    /**
     * 广告展示时的回调方法
     */
    void onExposure(AdInfo info);

    /**
     * 广告点击时的回调方法
     */
    void onClick(AdInfo info);

    /**
     * 广告关闭时的回调方法
     */
    void onClose(AdInfo info);

    /**
     * 广告页面打开的时候回调
     */
    void onOpen(AdInfo info);

    /**
     * 广告加载失败的回调方法
     */
    void onError(int errCode, String msg);

    void onTimeOut(int errCode, String msg);
}
