package com.fn.sdk.api.splash;

/**
 * 开屏广告回调
 */
public interface FnSplashAdListener {
    void onClose();

    void onClick();

    void onExposure();

    void onLoaded();

    void onError(int code, String message);
}
