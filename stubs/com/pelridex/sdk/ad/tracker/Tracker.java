/*
 * Stand-in for the Wannuo ad SDK's Tracker (com.pelridex.sdk.ad.tracker). Its JsBridge is the "jsTracker" object
 * that WebActivity gives the landing page's JS; no file here calls a method of it, so it has none.
 */
package com.pelridex.sdk.ad.tracker;

import android.app.Activity;

public class Tracker {

    public static class JsBridge {

        public JsBridge(Activity activity) {
        }
    }
}
