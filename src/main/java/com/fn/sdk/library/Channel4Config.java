package com.fn.sdk.library;

/**
 * 广点通(GDT) sdk 渠道信息
 */
public class Channel4Config {
    public static String getChannelNumber() {
        return "4";//渠道代码
    }

    public static String getChannelName() {
        return "4";//渠道名称
    }

    public static String getPackageName() {
        return "com.qq.e.ads";//渠道SDK包名
    }

    public static String getPackageVersion() {
        return "4.422.1292";//渠道SDK版本
    }

    public static String getManagerName() {
        return "com.qq.e.comm.managers.GDTADManager";//渠道初始化管理类
    }

    public static String getInstanceName() {
        return "getInstance";//管理类单例方法
    }
}
