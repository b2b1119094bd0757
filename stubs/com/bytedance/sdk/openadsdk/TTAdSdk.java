/*
 * Stand-in for TT's (Pangle, com.bytedance.sdk.openadsdk) SDK entry: hands out the ad manager.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
