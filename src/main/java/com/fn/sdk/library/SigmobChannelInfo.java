/*
 * Returns fixed channel details for a third-party ad SDK: channel name and number, package version
 * and name, and the ads, shared, options and start names as plain strings.
 */
package com.fn.sdk.library;

/**
 * 第三方SDK渠道信息
 */
public class SigmobChannelInfo {

    public static String getChannelName() {
        return "2";
    }

    public static String getChannelNumber() {
        return "2";
    }

    public static String getPackageVersion() {
        return "3.1.0";
    }

    public static String getPackageName() {
        return "com.sigmob.windad";
    }

    public static String getAdsName() {
        return "WindAds";
    }

    public static String getShareName() {
        return "sharedAds";
    }

    public static String getOptionName() {
        return "WindAdOptions";
    }

    public static String getStartName() {
        return "startWithOptions";
    }
}
