/*
 * Callback contract for ad lifecycle events on an AdInfo (request, receipt, exposure, click,
 * close) plus inherited error and timeout codes.
 */
package com.fn.sdk.library;

public interface AdEventListener extends BaseAdListener {
    void onReceive(AdInfo entity); //请求广告服务器成功
    void onExposure(AdInfo entity);
    void onClosed(AdInfo entity);
    void onClicked(AdInfo entity);
    void onRequest(AdInfo entity);//请求广告时

    @Override
    void onError(int code, String message);

    @Override
    void onTimeOut(int code, String message);
}
