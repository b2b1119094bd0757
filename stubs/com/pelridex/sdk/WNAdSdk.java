/*
 * Stand-in for the Wannuo ad SDK's entry WNAdSdk (com.pelridex.sdk): initializing it makes the ad manager.
 */
package com.pelridex.sdk;

public class WNAdSdk {

    private static WNAdManager adManager;

    public static void initialize(WNAdConfig config) {
        adManager = new WNAdManager();
    }

    /** The ad manager, or null before initialize. */
    public static WNAdManager getAdManager() {
        return adManager;
    }
}
