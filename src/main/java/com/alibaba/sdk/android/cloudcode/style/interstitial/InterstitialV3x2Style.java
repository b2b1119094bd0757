/*
 * Interstitial style with key "v_3_2" that wraps the single media resource parsed by
 * InterstitialResourceStyle in an InterstitialV3x2View.
 */
package com.alibaba.sdk.android.cloudcode.style.interstitial;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.sdk.android.cloudcode.load.AdData;

/**
 * 支持 图片，gif，视频
 */
public class InterstitialV3x2Style extends InterstitialResourceStyle {
    @Override
    public String getStyle() {
        return "v_3_2";
    }

    @Override
    public View createView(Context context, ViewGroup container, AdData adData) {
        InterstitialV3x2View adView = new InterstitialV3x2View(context);

        // Needs a prior successful parseJson, since resource is set only there; the media view
        // built from it goes into the wrapper.
        adView.addAdView(resource.createView(context));

        return adView;
    }
}
