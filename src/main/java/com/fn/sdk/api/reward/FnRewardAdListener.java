package com.fn.sdk.api.reward;

/**
 * 激励视频广告回调
 */
public interface FnRewardAdListener {
    void onLoaded();

    void onClick();

    void onClose();

    void onError(int code, String message);

    void onCached();

    void onComplete();

    void onExpose();

    void onReward();

    void onShow();
}
