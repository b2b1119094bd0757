/*
 * Loads a splash ad into the given container by passing the activity, container, app id and
 * listener to the shared SplashAdManager.
 */
package com.fn.sdk.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.fn.sdk.library.SplashAdManager;

public class FnSplashAd {

    public void loadAd(final Activity activity, final ViewGroup adContainer, String appId, final FnSplashAdListener fnSplashAdListener) {

        SplashAdManager.getInstance().handler(activity, adContainer, appId, fnSplashAdListener);
    }


}
