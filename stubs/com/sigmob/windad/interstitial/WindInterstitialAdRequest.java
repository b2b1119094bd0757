/*
 * Stand-in for Sigmob's WindInterstitialAdRequest (com.sigmob.windad.interstitial): an interstitial request
 * for a placement.
 */
package com.sigmob.windad.interstitial;

import java.util.Map;

public class WindInterstitialAdRequest {

    final String placementId;

    public WindInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
