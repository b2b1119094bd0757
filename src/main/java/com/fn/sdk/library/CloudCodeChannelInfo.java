/*
 * Static getters returning fixed channel metadata; channel name and number share one value,
 * alongside a package name and version.
 */
package com.fn.sdk.library;

public class CloudCodeChannelInfo {

    public static String getChannelName() {
        return "13";
    }

    public static String getChannelNumber() {
        return "13";
    }


    public static String getPackageName() {
        return "com.alibaba.sdk.android.cloudcode";
    }

    public static String getPackageVersion() {
        return "1.0.4";
    }
}
