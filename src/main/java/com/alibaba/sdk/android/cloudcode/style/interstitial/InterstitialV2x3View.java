/*
 * Supplies a 2:3 vertical interstitial layout to the shared single-resource frame and keeps the
 * default padding, so only the layout resource differs.
 */
package com.alibaba.sdk.android.cloudcode.style.interstitial;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.sdk.android.cloudcode.R;

/**
 * 2:3
 */
public class InterstitialV2x3View extends InterstitialSingleResourceView {
    public InterstitialV2x3View(Context context) {
        super(context);
    }

    public InterstitialV2x3View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.cloud_code_view_interstitial_v_2_3;
    }
}
