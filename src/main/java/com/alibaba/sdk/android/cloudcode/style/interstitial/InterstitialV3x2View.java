/*
 * Supplies a 3:2 interstitial layout to the shared single-resource frame and keeps the default
 * padding, so only the layout resource differs.
 */
package com.alibaba.sdk.android.cloudcode.style.interstitial;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.sdk.android.cloudcode.R;

/**
 * 3:2
 */
public class InterstitialV3x2View extends InterstitialSingleResourceView {
    public InterstitialV3x2View(Context context) {
        super(context);
    }

    public InterstitialV3x2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.cloud_code_view_interstitial_v_3_2;
    }
}
