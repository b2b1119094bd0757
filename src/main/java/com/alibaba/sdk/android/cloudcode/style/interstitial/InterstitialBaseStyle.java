/*
 * Base for interstitial styles; each subclass reports the interstitial slot type and implements
 * the rest of AdStyle.
 */
package com.alibaba.sdk.android.cloudcode.style.interstitial;

import com.alibaba.sdk.android.cloudcode.AdSlotType;
import com.alibaba.sdk.android.cloudcode.style.AdStyle;

public abstract class InterstitialBaseStyle implements AdStyle {
    @Override
    public AdSlotType getAdSlotType() {
        return AdSlotType.INTERSTITIAL;
    }
}
