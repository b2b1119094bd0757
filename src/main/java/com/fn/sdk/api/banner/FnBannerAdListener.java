package com.fn.sdk.api.banner;

/**
 * 横幅广告回调
 */
public interface FnBannerAdListener {
    void onReceive();

    void onExposure();

    void onClose();

    void onClick();

    void onError(int code, String message);
}
