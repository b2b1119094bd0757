/*
 * Stand-in for Kuaishou's KsRewardVideoAd (com.kwad.sdk.api): a loaded rewarded video. showRewardVideoAd puts
 * the placeholder on screen: onVideoPlayStart, onAdClicked on a click, and on close onVideoPlayEnd and
 * onRewardVerify when it was played to its end, then onPageDismiss.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import placeholder.AdPlaceholder;

public class KsRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onRewardVerify();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }

    private final long mPosId;
    private RewardAdInteractionListener mListener;

    KsRewardVideoAd(long posId) {
        mPosId = posId;
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        new AdPlaceholder(activity, "Kuaishou", String.valueOf(mPosId), new AdPlaceholder.Callback() {
            @Override
            public void onShow() {
                mListener.onVideoPlayStart();
            }

            @Override
            public void onClick() {
                mListener.onAdClicked();
            }

            @Override
            public void onClose(boolean played) {
                if (played) {
                    mListener.onVideoPlayEnd();
                    mListener.onRewardVerify();
                }
                mListener.onPageDismiss();
            }
        }).show();
    }
}
