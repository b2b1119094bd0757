/*
 * Returns fixed strings that describe one ad channel's SDK: its channel code and name, fully
 * qualified SDK and builder class names, package, and version.
 */
package com.fn.sdk.library;

public class KuaishouChannelConfig {
    public static String getChannelNumber() {
        return "6";//渠道代码
    }

    public static String getChannelName() {
        return "6";//渠道名称
    }

    public static String getSdkName() {
        return "com.kwad.sdk.api.KsAdSDK";//渠道SDK类
    }

    public static String getBuilderName() {
        // The $ marks a nested class, the binary-name form that Class.forName expects.
        return "com.kwad.sdk.api.SdkConfig$Builder";//渠道初始化配置构建类
    }

    public static String getPackageName() {
        return "com.kwad.sdk";//渠道SDK包名
    }

    public static String getPackageVersion() {
        return "3.3.10.2";//渠道SDK版本
    }
}
