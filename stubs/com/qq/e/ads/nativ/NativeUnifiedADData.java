/*
 * Stand-in for GDT's (com.qq.e) self-render native ad: its data names the slot, the app draws it. Bound to the
 * app's views, it is shown once they are on screen, and a tap on one of its clickable views is a click. It has
 * no video.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Arrays;
import java.util.List;

public class NativeUnifiedADData {

    private final String posId;
    private final int index;
    private NativeADEventListener listener;

    NativeUnifiedADData(String posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    public String getTitle() {
        return "GDT " + posId + " #" + index;
    }

    public String getDesc() {
        return "placeholder ad " + index + " of GDT slot " + posId;
    }

    public String getIconUrl() {
        return posId + "/icon" + index + ".png";
    }

    public String getImgUrl() {
        return posId + "/image" + index + ".png";
    }

    public List<String> getImgList() {
        return Arrays.asList(getImgUrl());
    }

    /** 1: one large image. */
    public int getAdPatternType() {
        return 1;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
            List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> listener.onADClicked());
        }
        container.post(() -> listener.onADExposed());
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
    }

    public void resume() {
    }

    public void stopVideo() {
    }
}
