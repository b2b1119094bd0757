package com.jalnotra.open;

import adview.core.ads.BannerAdView;
import adview.core.callback.AdViewCallback;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jalnotra.open.interfaces.AdViewBannerListener;
import com.jalnotra.utils.AdUtils;

/**
 * Wraps one BannerAdView. Every setter does nothing until loadBannerAd has created it.
 */
public class BannerManagerImpl implements BannerManager {
    private BannerAdView banner;
    private AdViewBannerListener bannerListener;


    /**
     * Returns null before loadBannerAd succeeds, including after a call with an empty id.
     */
    @Override
    public View getBannerLayout() {
        return banner;
    }



    @Override
    public void loadBannerAd(Context activity, String publisherId,
                             String mAdSpaceId, int containerWidth) {
        // A null or empty id only logs and returns, so any earlier banner and its listener stay in
        // place.
        if (TextUtils.isEmpty(publisherId) || TextUtils.isEmpty(mAdSpaceId)) {
            AdUtils.logInfo("appId或者posId参数不正确，请传入正确值后再试！");
            return;
        }
        // Each successful call replaces any earlier banner. The final 30 is passed to BannerAdView
        // unchanged.
        banner = new BannerAdView(activity, publisherId, mAdSpaceId, containerWidth, 30);
        // Binds a listener that was set before loading, so setBannerListener may be called before
        // or after loadBannerAd.
        setBannerListener(bannerListener);

    }

    @Override
    public void setBannerListener(final AdViewBannerListener bannerListener) {
        this.bannerListener = bannerListener;
        // With no banner yet the listener is only stored, and loadBannerAd binds it later.
        if (banner != null) {
            banner.setOnAdViewListener(new AdViewCallback() {

                @Override
                public void onAdRecieved(View adview) {
                    if (bannerListener != null) {
                        bannerListener.onAdReceived();
                    }
                }

                @Override
                public void onAdClosedAd(View adview) {
                    if (bannerListener != null) {
                        bannerListener.onAdClosed();
                    }

                }

                @Override
                public void onAdDisplayed(View adview) {
                    if (bannerListener != null) {
                        bannerListener.onAdDisplayed();
                    }
                }

                // onAdReady, onRenderSuccess and onAdSpreadPrepareClosed are not forwarded for
                // banners.
                @Override
                public void onAdReady(View adview) {

                }

                @Override
                public void onAdRecieveFailed(View adview, String reason) {
                    if (bannerListener != null) {
                        bannerListener.onAdFailedReceived(reason);
                    }
                }

                @Override
                public void onAdClicked(View adview) {
                    if (bannerListener != null) {
                        bannerListener.onAdClicked();
                    }
                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onAdSpreadPrepareClosed() {

                }
            });
        }
    }

    @Override
    public void setBannerStopRequest() {
        if (banner != null) {
            banner.stopRequest();
        }

    }

    @Override
    public void setRefreshTime(int refresh) {
        if (banner != null) {
            banner.setReFreshTime(refresh);
        }
    }

    @Override
    public void setShowCloseBtn(boolean isShowCloseBtn) {
        if (banner != null) {
            banner.setShowCloseBtn(isShowCloseBtn);
        }
    }

}
