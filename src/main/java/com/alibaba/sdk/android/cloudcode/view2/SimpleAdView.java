/*
 * The most derived view. It exposes click handling, readiness and cancellation on top of the
 * looping and reporting chain.
 */
package com.alibaba.sdk.android.cloudcode.view2;

import android.content.Context;

public class SimpleAdView extends LoopAdView {
    public SimpleAdView(Context context, AdViewDelegate delegate) {
        super(context, delegate);
    }

    /**
     * Runs the ad's interaction before reporting the click; does nothing when no ad is loaded.
     */
    public void handleClick() {
        if (loadedAd != null) {
            loadedAd.getInteraction().perform(context, adSlot, loadedAd, actionListener);
            reportClick();
        }
    }

    public boolean isReadyToShow() {
        return isLoaded();
    }

    /**
     * Reuses onAdHide, which notifies the rendered view and stops any pending loop reload.
     */
    public void cancelLoad() {
        onAdHide();
    }
}
