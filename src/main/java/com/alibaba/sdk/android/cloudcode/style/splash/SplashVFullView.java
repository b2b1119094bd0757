/*
 * Splash view used by SplashVFullStyle; it differs from SplashSingleResourceView only in the
 * layout returned by getLayoutRes, and both constructors pass straight to the superclass.
 */
package com.alibaba.sdk.android.cloudcode.style.splash;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.sdk.android.cloudcode.R;

/**
 * 竖版全屏
 */
public class SplashVFullView extends SplashSingleResourceView {
    public SplashVFullView(Context context) {
        super(context);
    }

    public SplashVFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.cloud_code_view_splash_v_full;
    }
}
