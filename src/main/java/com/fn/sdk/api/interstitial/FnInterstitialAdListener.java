package com.fn.sdk.api.interstitial;

/**
 * 插屏广告回调
 */
public interface FnInterstitialAdListener {
    void onOpen();

    void onClose();

    void onClick();

    void onError(int code, String message);

    void onCached();

    void onExposure();
}
