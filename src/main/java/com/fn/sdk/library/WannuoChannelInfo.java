/*
 * Returns fixed identifiers for this channel package: name and number both "15", a package
 * version, and the package path of the bundled ad SDK.
 */
package com.fn.sdk.library;

/**
 * 当前包信息
 */
public class WannuoChannelInfo {

    //渠道名字
    public static String getChannelName() {
        return "15";
    }

    //渠道值
    public static String getChannelNumber() {
        return "15";
    }

    //渠道版本
    public static String getPackageVersion() {
        return "2.4.1";
    }

    //渠道包路径
    public static String getPackageName() {
        return "com.pelridex.sdk";
    }
}
