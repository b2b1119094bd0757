/*
 * Stand-in for Sigmob's WindAds (com.sigmob.windad): the SDK, started with startWithOptions. There is no Sigmob
 * server here, so starting it has nothing to do; its ads are placeholders (AdPlaceholder).
 */
package com.sigmob.windad;

import android.app.Activity;

public class WindAds {

    private static final WindAds SHARED = new WindAds();

    public static WindAds sharedAds() {
        return SHARED;
    }

    public boolean startWithOptions(Activity activity, WindAdOptions options) {
        return true;
    }
}
