/*
 * Requests feed ads by first setting the ad count on the shared FlowAdLoader and then starting the
 * load with a null container.
 */
package com.fn.sdk.api.flow;

import android.app.Activity;

/**
 * 类描述:信息流
 */
public class FnFLowAd {

    /**
     * Defaults to one, and setAdCount only takes effect for loadAd calls made after it.
     */
    private int adCount = 1;

    public void loadAd(Activity activity, String appId, FnFlowAdListener fnFlowAdListener) {
        com.fn.sdk.library.FlowAdLoader.getInstance().setParamCount(adCount).handler(activity, null, appId, fnFlowAdListener);
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

}
