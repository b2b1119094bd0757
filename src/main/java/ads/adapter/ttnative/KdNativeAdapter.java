/*
 * Loads feed ads through FeedListAdViewLoader and reports them to BaseAdAdapter as prerendered
 * views. initAdapter initialises ADLoader and a container, and handleAd starts a load sized from
 * AdConfig with this object as the callback target. onAdLoaded passes the ADViews through
 * buildAdMaps, which wraps and renders each one before onLoadSuccess. renderExpressNativeAd stores
 * the interaction listener, which then receives the exposure, click and dismiss callbacks
 * alongside the adBean tracking URLs.
 */
package ads.adapter.ttnative;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.dydroid.ads.c.ADError;
import com.dydroid.ads.c.ADLoader;
import com.dydroid.ads.c.AdClientConfig;
import com.dydroid.ads.c.feedlist.ADSize;
import com.dydroid.ads.c.feedlist.ADView;
import com.dydroid.ads.c.feedlist.FeedListADListener;
import com.dydroid.ads.c.feedlist.FeedListAdViewLoader;
import com.jalnotra.open.interfaces.AdNativeInteractionListener;

import ads.core.AdTracker;
import ads.core.adapter.BaseAdAdapter;
import ads.core.config.AdConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KdNativeAdapter extends BaseAdAdapter implements FeedListADListener {
    private AdConfig config;
    /**
     * Created in initAdapter and returned by getAdView. No method in this class adds views to it.
     */
    private RelativeLayout container;
    private AdNativeInteractionListener listener;

    public KdNativeAdapter() {
    }

    /**
     * Returns null for a null or empty list. Otherwise it builds one map per ADView and calls
     * render on each ad after its map is added. An exception at any point also yields null.
     */
    private List<HashMap<String, Object>> buildAdMaps(List<ADView> nativeAdDatas) {
        ArrayList adMaps = new ArrayList();

        try {
            if (nativeAdDatas != null && nativeAdDatas.size() > 0) {
                com.jalnotra.utils.AdUtils.logInfo("gdt ad returned ,ad size is " + nativeAdDatas.size());

                for (int i = 0; i < nativeAdDatas.size(); ++i) {
                    ADView ad = nativeAdDatas.get(i);
                    HashMap map = new HashMap();
                    map.put("nativeView", ad.getView());
                    map.put("adItem", ad);
                    map.put("adType", 4);
                    adMaps.add(map);
                    ad.render();
                }

                return adMaps;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void initAdapter(Context context) {
        com.jalnotra.utils.AdUtils.logInfo("initAdapter AdKDNativeAdapter");
        // ADLoader is initialised with a default client config before any loader is built.
        ADLoader.init(context, (new AdClientConfig.Builder()).build());
        this.container = new RelativeLayout(context);
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
    }

    @Override
    public View getAdView() {
        return this.container;
    }

    @Override
    public void handleAd(Context context, Bundle bundle) {
        try {
            if (!com.jalnotra.utils.AdUtils.checkClass("com.dydroid.ads.c.feedlist.FeedListNativeADListener")) {
                this.onLoadFailed("com.dydroid.ads.c.feedlist.FeedListNativeADListener not found");
                return;
            }

            bundle.getString("appId");
            String posId = bundle.getString("posId");
            this.config = (AdConfig)bundle.getSerializable("interface");
            // The width and height go to ADSize unchanged. Unlike the JD adapter, zero or negative
            // values get no screen-based default.
            int adWidth = this.config.getNativeWidth();
            int adHeight = this.config.getNativeHeight();
            ADSize adSize = new ADSize(adWidth, adHeight);
            // The context is cast to Activity. A non-Activity context throws, and the catch
            // reports it as not found.
            FeedListAdViewLoader adLoader = new FeedListAdViewLoader((Activity)context, posId, 1, adSize, this, true);
            adLoader.load();
        } catch (Throwable e) {
            e.printStackTrace();
            this.onLoadFailed("com.dydroid.ads.c.feedlist.FeedListNativeADListener not found");
        }

    }

    public void onADError(ADError adError) {
        try {
            // The error code and message are formatted once for logging and again for
            // onLoadFailed.
            com.jalnotra.utils.AdUtils.logInfo(String.format("gdt onNoAD, eCode=%d, errorMsg=%s", adError.getErrorCode(), adError.getErrorMessage()));
            super.onLoadFailed(String.format("gdt onNoAD, eCode=%d, errorMsg=%s", adError.getErrorCode(), adError.getErrorMessage()));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public void onAdClicked(final ADView feedlistADData) {
        com.jalnotra.utils.AdUtils.logInfo("Kd onADClicked");

        try {
            if (this.listener != null) {
                this.listener.onNativeViewClicked(feedlistADData.getView());
            }

            // The index suffix works as in the GDT adapter: index 0 sends bare URLs, and index 1
            // appends "&sufid=1".
            final int index = this.getAdIndex(feedlistADData);
            if (this.adBean != null) {
                AdTracker.reportOtherUrls(this.adBean.getCliUrls() + (index == 0 ? "" : "&sufid=" + index));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public void onADExposed(ADView feedlistADData) {
        try {
            if (this.listener != null) {
                this.listener.onNativeViewDisplayed(feedlistADData.getView());
            }

            // Exposure notifies the listener first and then the impression URLs, with the same
            // index suffix as clicks.
            int index = this.getAdIndex(feedlistADData);
            if (this.adBean != null) {
                AdTracker.reportOtherUrls(this.adBean.getImpUrls() + (index == 0 ? "" : "&sufid=" + index));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public void onAdDismissed(ADView adView) {
        try {
            // The dismissed view is taken out of its parent. Failures here are ignored so that the
            // listener below is still told.
            ViewParent parent = adView.getView().getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(adView.getView());
            }
        } catch (Throwable ignored) {
        }

        if (this.listener != null) {
            this.listener.onAdClosed(adView.getView());
        }

    }

    public void onAdLoaded(List<ADView> ads) {
        try {
            com.jalnotra.utils.AdUtils.logInfo("onAdLoaded");
            // A null result from buildAdMaps is passed to onLoadSuccess as is.
            this.onLoadSuccess(this.buildAdMaps(ads));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * The video callbacks here, like onVideoPause and onVideoLoad, are empty, and so are
     * videoResume and videoStop below.
     */
    public void onVideoStart() {
    }

    public void onVideoPause() {
    }

    @Override
    public void videoResume(Object ad) {
    }

    @Override
    public void videoStop(Object ad) {
    }

    @Override
    public void renderExpressNativeAd(Object ad, AdNativeInteractionListener listener) {
        // The base class runs first and the listener is stored next. onNativeViewRendered then
        // fires at once, because buildAdMaps already rendered the ADView.
        super.renderExpressNativeAd(ad, listener);
        this.listener = listener;
        if (listener != null) {
            listener.onNativeViewRendered(((ADView)ad).getView());
        }

    }

    public void onVideoLoad() {
    }
}
