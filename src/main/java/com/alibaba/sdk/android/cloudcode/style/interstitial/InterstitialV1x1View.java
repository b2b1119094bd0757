/*
 * Supplies a 1:1 square interstitial layout to the shared single-resource frame and keeps the
 * default padding, so only the layout resource differs.
 */
package com.alibaba.sdk.android.cloudcode.style.interstitial;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.sdk.android.cloudcode.R;

/**
 * 1:1
 */
public class InterstitialV1x1View extends InterstitialSingleResourceView {
    public InterstitialV1x1View(Context context) {
        super(context);
    }

    public InterstitialV1x1View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.cloud_code_view_interstitial_v_1_1;
    }
}
