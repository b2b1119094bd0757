/*
 * Stand-in for Kuaishou's KsAdSDK (com.kwad.sdk.api): the SDK's start and its load manager. There is no
 * Kuaishou server here, so starting it has nothing to do; its ads are placeholders (AdPlaceholder).
 */
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static void init(Context context, SdkConfig config) {
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
