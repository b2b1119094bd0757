/*
 * Collects an optional user id and extra info through chained setters, then copies them onto the
 * shared RewardAdLoader and starts a rewarded ad load with a null container.
 */
package com.fn.sdk.api.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.fn.sdk.library.RewardAdLoader;

public class FnRewardAd {

    private String userId;
    private String extraInfo;

    public FnRewardAd setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public FnRewardAd setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public void loadAd(Activity activity, String appId, final FnRewardAdListener fnRewardAdListener) {
        RewardAdLoader rewardAdLoader = RewardAdLoader.getInstance();
        // Null or empty values are skipped, so this call leaves whatever the loader already held
        // for that field untouched.
        if (!TextUtils.isEmpty(userId)) {
            rewardAdLoader.setUserId(userId);
        }
        if (!TextUtils.isEmpty(extraInfo)) {
            rewardAdLoader.setExtraInfo(extraInfo);
        }
        rewardAdLoader.handler(activity, null,
                appId, fnRewardAdListener);
    }
}
