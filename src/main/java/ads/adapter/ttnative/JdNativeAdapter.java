/*
 * Loads a single JD feed ad as an already rendered view. initAdapter caches density, screen size
 * and OAID. handleAd derives the ad size, builds a JadFeed with an inline listener and calls
 * loadAd. The rendered view arrives in onAdRenderSuccess, which wraps it in a one-element list for
 * onLoadSuccess. renderExpressNativeAd stores the interaction listener, and later exposure, click
 * and dismiss callbacks pass renderedView to it, while impressions and clicks also go to the
 * adBean URLs.
 */
package ads.adapter.ttnative;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.feed.JadFeed;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.jalnotra.open.interfaces.AdNativeInteractionListener;

import ads.core.AdTracker;
import ads.core.adapter.BaseAdAdapter;
import ads.core.config.AdConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class JdNativeAdapter extends BaseAdAdapter {
    /**
     * density, screenSize and oaid are filled by initAdapter. If that failed, screenSize stays
     * null and a default-width load throws inside handleAd's try.
     */
    private double density;
    private int[] screenSize;
    private String oaid;
    /**
     * Set by onAdRenderSuccess and passed to the listener in later callbacks, so it is null before
     * the first render.
     */
    private View renderedView;
    /**
     * Set only by renderExpressNativeAd. Until then every callback skips the listener.
     */
    private AdNativeInteractionListener listener;
    private JadFeed jadFeed;

    public JdNativeAdapter() {
    }

    @Override
    public void handleAd(Context context, Bundle bundle) {
        try {
            if (!com.jalnotra.utils.AdUtils.checkClass("com.jd.ad.sdk.imp.feed.JadFeed")) {
                this.onLoadFailed("com.jd.ad.sdk.imp.feed.JadFeed not found");
                return;
            }

            String appId = bundle.getString("appId");
            String posId = bundle.getString("posId");
            AdConfig config = (AdConfig)bundle.getSerializable("interface");
            int adWidth;
            int adHeight;
            // A width of zero or less means screen pixels divided by density. For example, 1080 at
            // density 3.0 gives 360.
            if (config.getNativeWidth() <= 0) {
                adWidth = (int)(this.screenSize[0] / this.density);
            } else {
                adWidth = config.getNativeWidth();
            }

            if (config.getNativeHeight() <= 0) {
                // The default height is two thirds of the width with integer division, so 360
                // gives 240 and 100 gives 66.
                adHeight = adWidth * 2 / 3;
            } else {
                adHeight = config.getNativeHeight();
            }

            // Called with appId and OAID before the placement parameters and feed are created.
            BaseAdAdapter.getJDAdConfig(context, appId, this.oaid);
            JadPlacementParams placementParams = (new JadPlacementParams.Builder()).setPlacementId(posId).setSize(adWidth, adHeight).setSupportDeepLink(true).setCloseHide(false).build();
            // The context is cast to Activity. Any other context throws ClassCastException, which
            // is caught below and reported as not found.
            jadFeed = new JadFeed((Activity)context, placementParams, new JadListener() {
                public void onAdLoadSuccess() {
                    com.jalnotra.utils.AdUtils.logInfo("JD_onAdLoadSuccess");
                }

                public void onAdRenderSuccess(View view) {
                    try {
                        JdNativeAdapter.this.renderedView = view;
                        ArrayList list = new ArrayList();
                        HashMap map = new HashMap();
                        map.put("nativeView", view);
                        map.put("adItem", JdNativeAdapter.this.jadFeed);
                        // A single prerendered entry is built: the view under "nativeView", the
                        // JadFeed under "adItem", and adType 4, the same value the Kd adapter uses
                        // for its views.
                        map.put("adType", 4);
                        list.add(map);
                        // onLoadSuccess runs before the listener check, and the listener is
                        // non-null here only if renderExpressNativeAd has already run.
                        JdNativeAdapter.this.onLoadSuccess(list);
                        if (JdNativeAdapter.this.listener != null) {
                            JdNativeAdapter.this.listener.onNativeViewRendered(view);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }

                public void onAdRenderFailed(int code, String msg) {
                    com.jalnotra.utils.AdUtils.logInfo("JD_onAdRenderFailed " + msg);
                    // A render failure goes to the listener when one is set. Otherwise it becomes
                    // a load failure, never both.
                    if (JdNativeAdapter.this.listener != null) {
                        JdNativeAdapter.this.listener.onNativeViewRenderFailed(msg);
                    } else {
                        JdNativeAdapter.this.onLoadFailed("JD render error code=" + code + ";msg=" + msg);
                    }

                }

                public void onAdLoadFailed(int code, String msg) {
                    com.jalnotra.utils.AdUtils.logInfo("JD_onAdLoadFailed " + msg);
                    JdNativeAdapter.this.onLoadFailed("JD error code=" + code + ";msg=" + msg);
                }

                public void onAdExposure() {
                    com.jalnotra.utils.AdUtils.logInfo("JD_onAdExposure");
                    if (JdNativeAdapter.this.listener != null) {
                        JdNativeAdapter.this.listener.onNativeViewDisplayed(JdNativeAdapter.this.renderedView);
                    }

                    if (JdNativeAdapter.this.adBean != null) {
                        // Only one ad is loaded, so the impression URLs carry no index suffix.
                        AdTracker.reportOtherUrls(JdNativeAdapter.this.adBean.getImpUrls());
                    }

                }

                public void onAdClicked() {
                    com.jalnotra.utils.AdUtils.logInfo("JD_onAdClicked");
                    if (JdNativeAdapter.this.listener != null) {
                        JdNativeAdapter.this.listener.onNativeViewClicked(JdNativeAdapter.this.renderedView);
                    }

                    if (JdNativeAdapter.this.adBean != null) {
                        AdTracker.reportOtherUrls(JdNativeAdapter.this.adBean.getCliUrls());
                    }

                }

                public void onAdDismissed() {
                    com.jalnotra.utils.AdUtils.logInfo("JD_onAdDismissed");
                    if (JdNativeAdapter.this.listener != null) {
                        JdNativeAdapter.this.listener.onAdClosed(JdNativeAdapter.this.renderedView);
                    }

                }
            });
            jadFeed.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
            this.onLoadFailed("com.jd.ad.sdk.imp.feed.JadFeed not found");
        }

    }

    @Override
    public void renderExpressNativeAd(Object ad, AdNativeInteractionListener listener) {
        // The base class handles the ad first, and only then is the listener kept for the feed
        // callbacks.
        super.renderExpressNativeAd(ad, listener);
        this.listener = listener;
    }

    @Override
    protected void initAdapter(Context context) {
        try {
            this.density = com.jalnotra.utils.AdUtils.getDensity(context);
            this.screenSize = com.jalnotra.utils.AdUtils.getWidthAndHeight(context, true);
            this.oaid = com.jalnotra.utils.AdUtils.getOAID(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public View getAdView() {
        // Returns null. The rendered view travels in the "nativeView" map entry instead.
        return null;
    }
}
