/*
 * Stand-in for AnyThink's ATRewardVideoAd (com.anythink.rewardvideo.api): a rewarded video. load answers
 * onRewardedVideoAdLoaded, after which it is ready (or onRewardedVideoAdFailed for a "nofill" slot); show puts the
 * placeholder on screen: onRewardedVideoAdPlayStart, onRewardedVideoAdPlayClicked on a click, and on close
 * onRewardedVideoAdPlayEnd and onReward when it was played to its end, then onRewardedVideoAdClosed.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import placeholder.AdPlaceholder;

public class ATRewardVideoAd {

    private final String mPlacementId;
    private final ATAdInfo mInfo = new ATAdInfo();
    private ATRewardVideoExListener mListener;
    private boolean mReady;

    public ATRewardVideoAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        mListener = listener;
    }

    public void load() {
        AdPlaceholder.load(mPlacementId, () -> {
            mReady = true;
            mListener.onRewardedVideoAdLoaded();
        }, () -> mListener.onRewardedVideoAdFailed(new AdError("204", "no fill")));
    }

    public boolean isAdReady() {
        return mReady;
    }

    public void show(Activity activity, String scenario) {
        mReady = false;
        new AdPlaceholder(activity, "AnyThink", mPlacementId, new AdPlaceholder.Callback() {
            @Override
            public void onShow() {
                mListener.onRewardedVideoAdPlayStart(mInfo);
            }

            @Override
            public void onClick() {
                mListener.onRewardedVideoAdPlayClicked(mInfo);
            }

            @Override
            public void onClose(boolean played) {
                if (played) {
                    mListener.onRewardedVideoAdPlayEnd(mInfo);
                    mListener.onReward(mInfo);
                }
                mListener.onRewardedVideoAdClosed(mInfo);
            }
        }).show();
    }
}
