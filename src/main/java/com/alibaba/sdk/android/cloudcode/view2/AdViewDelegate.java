/*
 * Host callbacks given to the ad views: attach and wire a view, signal updates, report slot type.
 */
package com.alibaba.sdk.android.cloudcode.view2;

import android.view.View;

import com.alibaba.sdk.android.cloudcode.AdSlotType;

public interface AdViewDelegate {
    void bindAdViewEventListener(View adView);

    void addAdView(View adView);

    void updatedAd();

    AdSlotType slotType();
}
