package com.jalnotra.open;

import android.content.Context;

import com.jalnotra.open.interfaces.AdViewNativeListener;

public interface NativeManager {

    public abstract void loadNativeAd(Context activity, String publisherId, String mAdSpaceId);

    public abstract void setNativeListener(AdViewNativeListener listener);

    /**
     * 请求n条信息流广告
     **/
    public abstract void requestAd(int n);

    public abstract void setAdSize(int width, int height);

    public abstract void setAdAct(int adAct);

    public abstract void setBrowserType(int type);

    public abstract void destroy();
}
