/*
 * Stand-in for TT's (Pangle, com.bytedance.sdk.openadsdk) SDK entry: hands out the ad manager; there is nothing
 * to start.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
