/*
 * Stand-in for Sigmob's WindRewardAdRequest (com.sigmob.windad.rewardedVideo): a rewarded video request for a
 * placement.
 */
package com.sigmob.windad.rewardedVideo;

import java.util.Map;

public class WindRewardAdRequest {

    final String placementId;

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
