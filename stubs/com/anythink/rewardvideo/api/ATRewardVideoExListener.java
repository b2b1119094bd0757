/*
 * Stand-in for AnyThink's ATRewardVideoExListener (com.anythink.rewardvideo.api): a rewarded video's callbacks.
 */
package com.anythink.rewardvideo.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATRewardVideoExListener {
    void onDeeplinkCallback(ATAdInfo info, boolean success);

    void onReward(ATAdInfo info);

    void onRewardedVideoAdClosed(ATAdInfo info);

    void onRewardedVideoAdFailed(AdError error);

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdPlayClicked(ATAdInfo info);

    void onRewardedVideoAdPlayEnd(ATAdInfo info);

    void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo info);

    void onRewardedVideoAdPlayStart(ATAdInfo info);
}
