/*
 * Stand-in for Sigmob's WindSplashAdRequest (com.sigmob.windad.Splash): a splash request for a placement. The
 * placeholder splash has no use for the fetch delay, title and description.
 */
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {

    final String placementId;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public void setFetchDelay(int seconds) {
    }

    public void setAppTitle(String title) {
    }

    public void setAppDesc(String desc) {
    }
}
