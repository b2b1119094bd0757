package com.jalnotra.open;

import android.content.Context;

import com.jalnotra.open.interfaces.AdViewVideoListener;

public interface VideoManager {

    public abstract void loadVideoAd(Context context, String publisherId, String mAdSpaceId);

    public abstract void playVideo(Context context);

    public abstract boolean isReady();

    public abstract void setVideoListener(AdViewVideoListener mVideoListener);

    public abstract void setVideoOrientation(int orientation);

    public abstract void setVideoBackgroungColor(String color);

    public abstract void autoCloseEnable(boolean enable);
}
