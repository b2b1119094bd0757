/*
 * Holds the six fixed method names (init plus five ad types) that an SDK callback may use, and
 * offers a check that a given name is one of them. The constants are compile-time strings, and
 * checkSdkMethod compares against each one in turn.
 */
package com.fn.sdk.library;

/**
 * sdk实现方法名
 */
public class SdkMethodNames {
    /**
     * sdk 初始化方法
     */
    public static final String SDK_INIT = "init";
    /**
     * 开屏方法
     */
    public static final String SDK_SPLASH_AD = "splashAd";
    /**
     * banner方法
     */
    public static final String SDK_BANNER_AD = "bannerAd";
    /**
     * 激励视频方法
     */
    public static final String SDK_REWARD_AD = "rewardAd";
    /**
     * 插屏广告
     */
    public static final String SDK_INTERSTITIAL_AD = "interstitialAd";
    /**
     * 信息流广告
     */
    public static final String SDK_FLOW_AD = "fLowAd";

    /**
     * 检测 SDK 回调方法名
     *
     * @param method : 方法名
     * @return : 如果是规定的方法名, 返回true, 反之返回false
     */
    public static boolean checkSdkMethod(String method) {
        // Matching is exact and case-sensitive: "flowAd" is rejected because the constant is
        // "fLowAd". A null argument throws NullPointerException, because equals is called on the
        // argument and not on a constant.
        return method.equals(SDK_INIT)
                || method.equals(SDK_SPLASH_AD)
                || method.equals(SDK_BANNER_AD)
                || method.equals(SDK_REWARD_AD)
                || method.equals(SDK_INTERSTITIAL_AD)
                || method.equals(SDK_FLOW_AD);
    }
}
