/*
 * Exposes fixed descriptive values for the YD channel through static getters, each returning a
 * hard-coded literal with no state or setup needed.
 */
package com.fn.sdk.library;

/**
 * YD sdk 渠道信息
 */
public class YdChannelInfo {
    /**
     * sdk渠道Number
     */
    public static String getChannelNumber() {
        // The number and name getters return the same literal, so callers cannot tell them apart
        // by value.
        return "5";
    }

    /**
     * sdk渠道名称
     */
    public static String getChannelName() {
        return "5";
    }

    /**
     * 渠道包名
     */
    public static String getPackageName() {
        return "com.yd.ydsdk";
    }

    /**
     * 渠道包版本
     */
    public static String getPackageVersion() {
        return "5.0.16.1.4157";
    }

    /**
     * 配置类名
     */
    public static String getConfigName() {
        return "manager.YdConfig";
    }
}
