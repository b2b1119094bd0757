/*
 * Loads a splash ad into a container supplied by the caller and forwards the ad SDK's lifecycle
 * events to one shared OnSplashListener. getInstance hands out a single instance whose listener
 * and fetch delay are set beforehand. The listener is read when callbacks fire, and the fetch
 * delay is read when a request is built. loadAd goes through the Fn SDK loader, which also reports
 * exposure. A Wind SDK loader maps load, failure, click and close the same way and applies the
 * fetch delay to its request.
 */
package com.dorrobex.fnads.Ad.Splash;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.dorrobex.fnads.Ad.AdLoader;
import com.fn.sdk.api.splash.FnSplashAd;
import com.fn.sdk.api.splash.FnSplashAdListener;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

public class SplashAd implements AdLoader {
    private static final String TAG = SplashAd.class.getCanonicalName();
    private static SplashAd instance = null;
    /**
     * Read at each callback; while it is null, events are only logged.
     */
    private OnSplashListener onSplashListener;
    /**
     * Passed only to the Wind request; the Fn path never reads it.
     */
    private int fetchDelay = 5;

    public static SplashAd getInstance() {
        if (instance == null) {
            instance = new SplashAd();
        }
        return instance;
    }

    @Override
    public void loadAd(Activity activity, ViewGroup viewGroup, String placementId) {
        // The Fn loader receives the container and renders the ad into it.
        loadFnSplash(activity, viewGroup, placementId);
    }

    /**
     * Affects only requests built after this call, since the value is copied into the request when
     * it is built.
     */
    public void setFetchDelay(int fetchDelay) {
        this.fetchDelay = fetchDelay;
    }

    public void setOnSplashListener(OnSplashListener onSplashListener) {
        this.onSplashListener = onSplashListener;
    }

    private void loadWindSplash(Activity activity, ViewGroup viewGroup, String placementId) {
        WindSplashAdRequest request = new WindSplashAdRequest(placementId, null, null);
        request.setFetchDelay(fetchDelay);
        request.setAppTitle("");
        request.setAppDesc("");
        Log.d(TAG, "codeId:" + placementId);
        WindSplashAD windSplashAD = new WindSplashAD(activity, request, new WindSplashADListener() {
            @Override
            public void onSplashAdSuccessPresent() {
                // Presentation is only logged; callers learn of success through onAdLoaded
                // instead.
                Log.e(TAG, "onSplashAdSuccessPresent");
            }

            @Override
            public void onSplashAdSuccessLoad() {
                Log.d(TAG, "onSplashAdSuccessLoad");
                if (onSplashListener != null) {
                    onSplashListener.onAdLoaded();
                }
            }

            @Override
            public void onSplashAdFailToLoad(WindAdError error, String placementId) {
                Log.d(TAG, "onSplashAdFailToLoad");
                if (onSplashListener != null) {
                    // The Wind error is unpacked into code and message so that both loaders call
                    // the same onError signature.
                    onSplashListener.onError(error.getErrorCode(), error.getMessage());
                }
            }

            @Override
            public void onSplashAdClicked() {
                Log.d(TAG, "onSplashAdClicked");
                if (onSplashListener != null) {
                    onSplashListener.onAdClicked();
                }
            }

            @Override
            public void onSplashClosed() {
                Log.d(TAG, "onSplashClosed");
                if (onSplashListener != null) {
                    onSplashListener.onAdClosed();
                }
            }
        });

        // Loads the ad and shows it in one call, drawing it into viewGroup.
        windSplashAD.loadAdAndShow(viewGroup);
    }

    private void loadFnSplash(Activity activity, ViewGroup viewGroup, String placementId) {
        FnSplashAd splashAd = new FnSplashAd();
        splashAd.loadAd(activity, viewGroup, placementId, new FnSplashAdListener() {
            @Override
            public void onClose() {
                Log.d(TAG, "onSplashClosed");
                if (onSplashListener != null) {
                    onSplashListener.onAdClosed();
                }
            }

            @Override
            public void onClick() {
                Log.d(TAG, "onSplashAdClicked");
                if (onSplashListener != null) {
                    onSplashListener.onAdClicked();
                }
            }

            @Override
            public void onExposure() {
                Log.d(TAG, "onSplashExposure");
                if (onSplashListener != null) {
                    // Only this loader path delivers onExposure.
                    onSplashListener.onExposure();
                }
            }

            @Override
            public void onLoaded() {
                Log.d(TAG, "onSplashAdSuccessLoad");
                if (onSplashListener != null) {
                    onSplashListener.onAdLoaded();
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "onSplashAdFailToLoad");
                if (onSplashListener != null) {
                    onSplashListener.onError(code, message);
                }
            }
        });
    }
}
