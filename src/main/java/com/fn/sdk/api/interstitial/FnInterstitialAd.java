/*
 * Starts an interstitial ad load by passing the activity, app id and listener to the shared
 * InterstitialAdManager, with a null container.
 */
package com.fn.sdk.api.interstitial;

import android.app.Activity;

import com.fn.sdk.library.InterstitialAdManager;

public class FnInterstitialAd {

    public void loadAd(Activity activity, String appId,final FnInterstitialAdListener fnInterstitialAdListener) {
        InterstitialAdManager.getInstance().handler(activity, null,
                appId, fnInterstitialAdListener);
    }
}
