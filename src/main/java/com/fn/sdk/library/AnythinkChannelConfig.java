/*
 * Returns fixed strings that describe one ad channel's SDK: its channel code and name, SDK class
 * and package, SDK version, and the name of its start method.
 */
package com.fn.sdk.library;

public class AnythinkChannelConfig {
    public static String getChannelNumber() {
        return "10";//渠道代码
    }

    public static String getChannelName() {
        return "10";//渠道名称
    }

    public static String getSdkName() {
        return "api.ATSDK";//渠道SDK类
    }

    public static String getPackageName() {
        return "com.anythink.core";//渠道SDK包名
    }

    public static String getPackageVersion() {
        return "5.7.54";//渠道SDK版本
    }

    public static String getStartName() {
        return "init";//渠道SDK启动方法
    }
}
