/*
 * Stand-in for AnyThink's ATInterstitial (com.anythink.interstitial.api): an interstitial ad. load answers
 * onInterstitialAdLoaded, after which it is ready (or onInterstitialAdLoadFail for a "nofill" slot); show puts the
 * placeholder on screen: onInterstitialAdShow, onInterstitialAdClicked on a click, onInterstitialAdClose on close.
 * It is not a video: the video callbacks are not called.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import placeholder.AdPlaceholder;

public class ATInterstitial {

    private final String mPlacementId;
    private final ATAdInfo mInfo = new ATAdInfo();
    private ATInterstitialExListener mListener;
    private boolean mReady;

    public ATInterstitial(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        mListener = listener;
    }

    public void load() {
        AdPlaceholder.load(mPlacementId, () -> {
            mReady = true;
            mListener.onInterstitialAdLoaded();
        }, () -> mListener.onInterstitialAdLoadFail(new AdError("204", "no fill")));
    }

    public boolean isAdReady() {
        return mReady;
    }

    public void show(Activity activity) {
        mReady = false;
        new AdPlaceholder(activity, "AnyThink", mPlacementId, new AdPlaceholder.Callback() {
            @Override
            public void onShow() {
                mListener.onInterstitialAdShow(mInfo);
            }

            @Override
            public void onClick() {
                mListener.onInterstitialAdClicked(mInfo);
            }

            @Override
            public void onClose(boolean played) {
                mListener.onInterstitialAdClose(mInfo);
            }
        }).show();
    }
}
