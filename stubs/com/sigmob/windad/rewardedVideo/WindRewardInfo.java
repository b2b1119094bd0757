/*
 * Stand-in for Sigmob's WindRewardInfo (com.sigmob.windad.rewardedVideo): whether a closed rewarded video was
 * played to its end.
 */
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {

    private final boolean mComplete;

    public WindRewardInfo(boolean complete) {
        mComplete = complete;
    }

    public boolean isComplete() {
        return mComplete;
    }
}
