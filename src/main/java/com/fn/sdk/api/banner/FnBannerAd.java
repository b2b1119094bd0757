/*
 * Loads a banner ad into the given container by passing the activity, container, app id and
 * listener to the shared BannerAdLoader.
 */
package com.fn.sdk.api.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.fn.sdk.library.BannerAdLoader;

public class FnBannerAd {

    public void loadAd(Activity activity, final ViewGroup adContainer, String appId, final FnBannerAdListener fnBannerAdListener) {
        BannerAdLoader.getInstance().handler(activity, adContainer, appId, fnBannerAdListener);
    }
}
