/*
 * Callbacks for reward-video ads, each event carrying the channel's AdInfo. RewardVideoAdapter
 * fires onRequest, onLoaded, onShow, onClick, onClose, onReward and onComplete, with onReward only
 * after a verified reward. Failures use onError or onTimeOut.
 */
package com.fn.sdk.library;

public interface RewardAdListener extends BaseAdListener {

    void onCached(AdInfo channel);

    /**
     * 广告加载完的回调方法
     */
    void onLoaded(AdInfo channel);

    /**
     * 广告请求时的回调方法
     */
    void onRequest(AdInfo channel);

    /**
     * 广告返回体曝光的回调方法
     */
    void onExpose(AdInfo channel);

    /**
     * 广告展示时的回调方法
     */
    void onShow(AdInfo channel);

    /**
     * 广告点击时的回调方法
     */
    void onClick(AdInfo channel);

    /**
     * 广告关闭时的回调方法
     */
    void onClose(AdInfo channel);

    /**
     * 激励视频的回调
     */
    void onReward(AdInfo channel);

    /**
     * 激励视频播放完毕的回调
     */
    void onComplete(AdInfo channel);

    /**
     * 广告加载失败的回调方法
     */
    void onError(int errCode, String msg);

    void onTimeOut(int errCode, String msg);

}
