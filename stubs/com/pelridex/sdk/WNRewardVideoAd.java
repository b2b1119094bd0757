/*
 * Stand-in for the Wannuo ad SDK's WNRewardVideoAd (com.pelridex.sdk): a loaded rewarded video. Shown, it opens
 * the placeholder screen RewardVideoActivity, which reports to the interaction listener.
 */
package com.pelridex.sdk;

import android.app.Activity;
import android.content.Intent;

import com.pelridex.sdk.ad.model.AdInfo;

public class WNRewardVideoAd {

    public interface RewardVideoAdListener {

        void onError(int code, String message);

        void onLoad(WNRewardVideoAd ad);
    }

    public interface InteractionListener {

        void onAdShow();

        void onAdClick();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onAdClose();
    }

    final WNAdSlot slot;
    final AdInfo adInfo;
    InteractionListener listener;

    WNRewardVideoAd(WNAdSlot slot, AdInfo adInfo) {
        this.slot = slot;
        this.adInfo = adInfo;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardVideoActivity.ad = this;
        activity.startActivity(new Intent(activity, RewardVideoActivity.class));
    }
}
