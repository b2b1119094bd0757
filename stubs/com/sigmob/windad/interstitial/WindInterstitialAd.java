/*
 * Stand-in for Sigmob's WindInterstitialAd (com.sigmob.windad.interstitial): an interstitial. loadAd answers
 * onInterstitialAdPreLoadSuccess and onInterstitialAdLoadSuccess, after which it is ready (or
 * onInterstitialAdLoadError for a "nofill" placement); show puts the placeholder on screen:
 * onInterstitialAdPlayStart, onInterstitialAdClicked on a click, and on close onInterstitialAdPlayEnd when it
 * was played to its end, then onInterstitialAdClosed.
 */
package com.sigmob.windad.interstitial;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.Map;

import placeholder.AdPlaceholder;

public class WindInterstitialAd {

    private final String mPlacementId;
    private WindInterstitialAdListener mListener;
    private boolean mReady;

    public WindInterstitialAd(Activity activity, WindInterstitialAdRequest request) {
        mPlacementId = request.placementId;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        AdPlaceholder.load(mPlacementId, () -> {
            mReady = true;
            mListener.onInterstitialAdPreLoadSuccess(mPlacementId);
            mListener.onInterstitialAdLoadSuccess(mPlacementId);
        }, () -> mListener.onInterstitialAdLoadError(new WindAdError(204, "no fill"), mPlacementId));
    }

    public boolean isReady() {
        return mReady;
    }

    public void show(Activity activity, Map<String, Object> options) {
        mReady = false;
        new AdPlaceholder(activity, "Sigmob", mPlacementId, new AdPlaceholder.Callback() {
            @Override
            public void onShow() {
                mListener.onInterstitialAdPlayStart(mPlacementId);
            }

            @Override
            public void onClick() {
                mListener.onInterstitialAdClicked(mPlacementId);
            }

            @Override
            public void onClose(boolean played) {
                if (played) {
                    mListener.onInterstitialAdPlayEnd(mPlacementId);
                }
                mListener.onInterstitialAdClosed(mPlacementId);
            }
        }).show();
    }
}
