/*
 * Supplies a 16:9 horizontal interstitial layout to the shared single-resource frame. It also sets
 * the bottom padding equal to the top padding.
 */
package com.alibaba.sdk.android.cloudcode.style.interstitial;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.sdk.android.cloudcode.R;

/**
 * 16:9
 */
public class InterstitialH16x9View extends InterstitialSingleResourceView {
    public InterstitialH16x9View(Context context) {
        super(context);
    }

    public InterstitialH16x9View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The base bottom value of 60 dp is replaced by the top value, so with the default values this
     * side gets 10 dp.
     */
    @Override
    protected int getContainerPaddingBottom() {
        return getContainerPaddingTop();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.cloud_code_view_interstitial_h_16_9;
    }
}
