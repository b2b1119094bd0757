/*
 * Static getters returning fixed channel metadata: identical channel name and number strings, an
 * SDK label, and a package name and version.
 */
package com.fn.sdk.library;

public class OnewayChannelInfo {

    public static String getChannelName() {
        return "8";
    }

    public static String getChannelNumber() {
        return "8";
    }

    public static String getSdkName() {
        return "Ad.OnewaySdk";
    }

    public static String getPackageName() {
        return "mobi.oneway.export";
    }

    public static String getPackageVersion() {
        return "1.0.9";
    }
}
