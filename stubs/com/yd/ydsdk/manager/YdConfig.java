/*
 * Stand-in for YD's YdConfig (com.yd.ydsdk.manager): the SDK's start. There is no YD server here, so starting
 * it has nothing to do; its ads are placeholders (AdPlaceholder).
 */
package com.yd.ydsdk.manager;

import android.content.Context;

public class YdConfig {

    private static final YdConfig INSTANCE = new YdConfig();

    public static YdConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, boolean debug) {
    }
}
