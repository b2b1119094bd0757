/*
 * Splash view that differs from SplashSingleResourceView only in the layout returned by
 * getLayoutRes; both constructors pass straight to the superclass.
 */
package com.alibaba.sdk.android.cloudcode.style.splash;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.sdk.android.cloudcode.R;

/**
 * 2：3
 */
public class Splash2x3View extends SplashSingleResourceView {
    public Splash2x3View(Context context) {
        super(context);
    }

    public Splash2x3View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.cloud_code_view_splash_2_3;
    }
}
