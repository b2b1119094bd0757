/*
 * Stand-in for AnyThink's ATSplashAd (com.anythink.splashad.api): a splash ad. loadAd answers onAdLoaded (or
 * onNoAdError for a "nofill" slot); show puts the placeholder into the container: onAdShow once it is on screen,
 * onAdClick on a click, onAdDismiss when it is closed.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import placeholder.AdPlaceholder;

public class ATSplashAd {

    private final String mPlacementId;
    private final ATSplashAdListener mListener;
    private final ATAdInfo mInfo = new ATAdInfo();

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        mPlacementId = placementId;
        mListener = listener;
    }

    public void loadAd() {
        AdPlaceholder.load(mPlacementId, () -> mListener.onAdLoaded(),
                () -> mListener.onNoAdError(new AdError("204", "no fill")));
    }

    public void show(Activity activity, ViewGroup container) {
        new AdPlaceholder(activity, "AnyThink", mPlacementId, new AdPlaceholder.Callback() {
            @Override
            public void onShow() {
                mListener.onAdShow(mInfo);
            }

            @Override
            public void onClick() {
                mListener.onAdClick(mInfo);
            }

            @Override
            public void onClose(boolean played) {
                mListener.onAdDismiss(mInfo, null);
            }
        }).showIn(container);
    }
}
