package com.fn.sdk.library;

/**
 * InMobi sdk 渠道信息
 */
public class InMobiChannelInfo {

    public static String getChannelName() {
        return "12";
    }

    public static String getChannelNumber() {
        return "12";
    }

    public static String getPackageName() {
        return "com.inmobi.sdk";
    }

    public static String getPackageVersion() {
        return "9.1.1";
    }
}
