/*
 * Interstitial style with key "h_16_9" that wraps the single media resource parsed by
 * InterstitialResourceStyle in an InterstitialH16x9View.
 */
package com.alibaba.sdk.android.cloudcode.style.interstitial;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.sdk.android.cloudcode.load.AdData;

/**
 * 支持 图片，gif，视频
 */
public class InterstitialH16x9Style extends InterstitialResourceStyle {
    @Override
    public String getStyle() {
        return "h_16_9";
    }

    @Override
    public View createView(Context context, ViewGroup container, AdData adData) {
        InterstitialH16x9View adView = new InterstitialH16x9View(context);

        // Needs a prior successful parseJson, since resource is set only there; the media view
        // built from it goes into the wrapper.
        adView.addAdView(resource.createView(context));

        return adView;
    }
}
