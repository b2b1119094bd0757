package com.jalnotra.open;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotra.open.interfaces.AdNativeInteractionListener;

import java.util.List;

/**
 * One item of the list that NativeManagerImpl passes on through
 * AdViewNativeListener.onNativeAdReceived.
 */
public interface NativeAd {

    /**
     * @param context        接收播放状态的context
     * @param status 视频播放状态
     */
    public abstract void reportVideoStatus(Context context,
                                           int status);

    /**
     * 信息流原生广告信息上报
     */
    public abstract void reportImpression(View view);

    public abstract void renderVideoAd(ViewGroup videoLayout);

    public abstract void videoStop();

    public abstract void videoResume();

    public abstract void renderNativeAd(ViewGroup viewGroup, List<View> views,
                                        AdNativeInteractionListener listener);

    public abstract void renderExpressNativeAd(
            AdNativeInteractionListener listener);

    public abstract int getDuration();

    public abstract String getTitle();

    public abstract String getdAppName();

    public abstract int getAdType();

    public abstract String getAdImage();

    public abstract String getAdIcon();

    public abstract int getIconWidth();

    public abstract int getIconHieght();

    public abstract int getImageWidth();

    public abstract int getImageHeight();

    public abstract View getNativeView();

    public abstract List<String> getImageList();

    public abstract String getAdFlagLogo();

    public abstract String getAdFlagIcon();

    public abstract String getIconUrl();

    public abstract String getPreImgUrl();

    public abstract String getVideoUrl();

    public abstract String getSec_description();

    public abstract String getEngHtmlUrl();

    public abstract String getEndHtml();

}
