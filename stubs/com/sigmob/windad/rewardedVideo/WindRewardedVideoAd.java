/*
 * Stand-in for Sigmob's WindRewardedVideoAd (com.sigmob.windad.rewardedVideo): a rewarded video. loadAd answers
 * onVideoAdPreLoadSuccess and onVideoAdLoadSuccess, after which it is ready (or onVideoAdLoadError for a "nofill"
 * placement); show puts the placeholder on screen: onVideoAdPlayStart, onVideoAdClicked on a click, and on close
 * onVideoAdPlayEnd when it was played to its end, then onVideoAdClosed with a WindRewardInfo that says so.
 */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.Map;

import placeholder.AdPlaceholder;

public class WindRewardedVideoAd {

    private final String mPlacementId;
    private WindRewardedVideoAdListener mListener;
    private boolean mReady;

    public WindRewardedVideoAd(Activity activity, WindRewardAdRequest request) {
        mPlacementId = request.placementId;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        AdPlaceholder.load(mPlacementId, () -> {
            mReady = true;
            mListener.onVideoAdPreLoadSuccess(mPlacementId);
            mListener.onVideoAdLoadSuccess(mPlacementId);
        }, () -> mListener.onVideoAdLoadError(new WindAdError(204, "no fill"), mPlacementId));
    }

    public boolean isReady() {
        return mReady;
    }

    public void show(Activity activity, Map<String, Object> options) {
        mReady = false;
        new AdPlaceholder(activity, "Sigmob", mPlacementId, new AdPlaceholder.Callback() {
            @Override
            public void onShow() {
                mListener.onVideoAdPlayStart(mPlacementId);
            }

            @Override
            public void onClick() {
                mListener.onVideoAdClicked(mPlacementId);
            }

            @Override
            public void onClose(boolean played) {
                if (played) {
                    mListener.onVideoAdPlayEnd(mPlacementId);
                }
                mListener.onVideoAdClosed(new WindRewardInfo(played), mPlacementId);
            }
        }).show();
    }
}
