/*
 * Base for splash styles; each subclass reports the splash slot type and implements the rest of
 * AdStyle.
 */
package com.alibaba.sdk.android.cloudcode.style.splash;

import com.alibaba.sdk.android.cloudcode.AdSlotType;
import com.alibaba.sdk.android.cloudcode.style.AdStyle;

abstract public class SplashBaseStyle implements AdStyle {

    @Override
    public AdSlotType getAdSlotType() {
        return AdSlotType.SPLASH;
    }
}
