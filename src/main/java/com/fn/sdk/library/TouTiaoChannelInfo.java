package com.fn.sdk.library;

/**
 * 头条
 */
public class TouTiaoChannelInfo {
    /**
     * 获取类存放的包
     *
     * @return 包名
     */
    public static String getPackageName() {
        return "com.bytedance.sdk.openadsdk";
    }

    /**
     * 获取渠道名
     *
     * @return 渠道名
     */
    public static String getChannelName() {
        return "7";
    }

    /**
     * 获取渠道号
     *
     * @return 渠道号
     */
    public static String getChannelNumber() {
        return "7";
    }

    /**
     * 头条广告SDK调用工具
     *
     * @return SDK类名
     */
    public static String getSdkName() {
        return "TTAdSdk";
    }

    /**
     * 头条广告SDK配置构建器
     *
     * @return 构建器类名
     */
    public static String getBuilderName() {
        return "TTAdConfig$Builder";
    }

    /**
     * 获取包名版本号
     *
     * @return 获取包名版本号
     */
    public static String getPackageVersion() {
        return "3.8.0.0";
    }

}
