package com.fn.sdk.library;

/**
 * 快游
 */
public class JalnotraChannelInfo {
    /**
     * 获取类存放的包
     *
     * @return 包名
     */
    public static String getPackageName() {
        return "com.jalnotra.open";
    }

    /**
     * 获取渠道名
     *
     * @return 渠道名
     */
    public static String getChannelName() {
        return "11";
    }

    /**
     * 获取渠道号
     *
     * @return 渠道号
     */
    public static String getChannelNumber() {
        return "11";
    }


    /**
     * 获取包名版本号
     *
     * @return 获取包名版本号
     */
    public static String getPackageVersion() {
        return "4.2.6";
    }
}
