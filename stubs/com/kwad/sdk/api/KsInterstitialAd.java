/*
 * Stand-in for Kuaishou's KsInterstitialAd (com.kwad.sdk.api): a loaded interstitial. showInterstitialAd puts
 * the placeholder on screen: onAdShow, onAdClicked on a click, onAdClosed and onPageDismiss on close. It is not
 * a video: the video callbacks are not called.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import placeholder.AdPlaceholder;

public class KsInterstitialAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();

        void onAdClosed();

        void onAdShow();
    }

    private final long mPosId;
    private AdInteractionListener mListener;

    KsInterstitialAd(long posId) {
        mPosId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        new AdPlaceholder(activity, "Kuaishou", String.valueOf(mPosId), new AdPlaceholder.Callback() {
            @Override
            public void onShow() {
                mListener.onAdShow();
            }

            @Override
            public void onClick() {
                mListener.onAdClicked();
            }

            @Override
            public void onClose(boolean played) {
                mListener.onAdClosed();
                mListener.onPageDismiss();
            }
        }).show();
    }
}
