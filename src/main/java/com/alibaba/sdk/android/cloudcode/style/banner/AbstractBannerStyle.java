/*
 * Fixes the slot type to BANNER for banner styles, leaving layout, parsing and serialisation to
 * subclasses.
 */
package com.alibaba.sdk.android.cloudcode.style.banner;

import com.alibaba.sdk.android.cloudcode.AdSlotType;
import com.alibaba.sdk.android.cloudcode.style.AdStyle;

/**
 * 抽象出Banner类型的父类
 */

public abstract class AbstractBannerStyle implements AdStyle {

    @Override
    public AdSlotType getAdSlotType() {
        return AdSlotType.BANNER;
    }
}
