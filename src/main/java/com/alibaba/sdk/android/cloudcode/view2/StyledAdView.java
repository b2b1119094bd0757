/*
 * Forwards show, hide and destroy events to the rendered adView when that view implements
 * AdLifecycle; otherwise each call does nothing.
 */
package com.alibaba.sdk.android.cloudcode.view2;

import android.content.Context;

import com.alibaba.sdk.android.cloudcode.style.AdLifecycle;

public class StyledAdView extends BaseAdView implements AdLifecycle {
    public StyledAdView(Context context, AdViewDelegate delegate) {
        super(context, delegate);
    }

    @Override
    public void onAdShow() {
        // Subclasses call super first, so the rendered view learns of the show before the loop
        // reload is scheduled.
        if (adView != null && adView instanceof AdLifecycle) {
            ((AdLifecycle) adView).onAdShow();
        }
    }

    @Override
    public void onAdHide() {
        if (adView != null && adView instanceof AdLifecycle) {
            ((AdLifecycle) adView).onAdHide();
        }
    }

    @Override
    public void onAdDestroy() {
        if (adView != null && adView instanceof AdLifecycle) {
            ((AdLifecycle) adView).onAdDestroy();
        }
    }
}
