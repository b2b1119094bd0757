/*
 * Stand-in for the AdView core's adapter base (ads.core.adapter.BaseAdAdapter in ad_adview.jar). An adapter
 * loads one mediation source's ad through that network's SDK and reports here; this base passes the result to
 * the controller that asked (AdTracker.handlerAd hands it in): a failure lets it try the next source, native
 * items become NativeAdData, and a splash's loaded/rendered/shown/clicked/closed reach the splash controller.
 */
package ads.core.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import ads.adapter.ttnative.AdRenderer;
import ads.core.AdTracker;

import adview.core.ads.SpreadAdController;
import adview.core.callback.NativeAdCallback;

import app.ad.data.AdItemBean;
import app.ad.data.AdRequestBean;
import app.ad.data.NativeAdData;
import app.ad.listener.AdLoadListener;

import com.jalnotra.open.NativeAd;
import com.jalnotra.open.interfaces.AdNativeInteractionListener;
import com.jalnotra.utils.AdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseAdAdapter implements AdRenderer {

    protected AdItemBean adBean;
    AdLoadListener listener;
    private final List<Object> ads = new ArrayList<>();

    protected abstract void initAdapter(Context context);

    public abstract void handleAd(Context context, Bundle bundle);

    public abstract View getAdView();

    /** Serves the source agData for listener. */
    public void load(Context context, AdItemBean agData, AdLoadListener listener, Bundle bundle) {
        this.adBean = agData;
        this.listener = listener;
        initAdapter(context);
        handleAd(context, bundle);
    }

    /** Starts TT for appId; the network stand-ins need no start, so it only logs. */
    public static void getTTAdConfig(Context context, String appId) {
        AdUtils.logInfo("TT app " + appId);
    }

    /** Starts JD for appId; the network stand-ins need no start, so it only logs. */
    public static void getJDAdConfig(Context context, String appId, String oaid) {
        AdUtils.logInfo("JD app " + appId + " oaid " + oaid);
    }

    public void destroyAd() {
    }

    public void renderNativeAd(Object ad, ViewGroup parent, List<View> clickableViews,
            AdNativeInteractionListener listener) {
    }

    public void renderExpressNativeAd(Object ad, AdNativeInteractionListener listener) {
    }

    public void renderVideoAd(Object ad, ViewGroup parent) {
    }

    public void videoResume(Object ad) {
    }

    public void videoStop(Object ad) {
    }

    public void reportVideoStatus(Context context, AdRequestBean ad, int status) {
    }

    @Override
    public void reportImpression(View view, Object ad) {
    }

    public void playVideo(Context context) {
    }

    public Intent getVideoData() {
        return null;
    }

    /** The native items the adapter loaded, each a map of its fields, go to the native controller. */
    protected void onLoadSuccess(List<HashMap<String, Object>> items) {
        if (items == null || items.isEmpty()) {
            reportError("no native ad");
            return;
        }
        ArrayList<NativeAd> nativeAds = new ArrayList<>();
        for (HashMap<String, Object> item : items) {
            NativeAdData ad = new NativeAdData();
            ad.setNativeView((View) item.get("nativeView"));
            ad.setAd(item.get("adItem"));
            ad.setAdType((Integer) item.get("adType"));
            ad.setAgDataBean(adBean);
            ad.setTitle((String) item.get("title"));
            ad.setIconUrl((String) item.get("iconUrl"));
            ad.setDescription((String) item.get("description"));
            ad.setAdImage((String) item.get("imageUrl"));
            ad.setImageList((List<String>) item.get("imageList"));
            ad.setAdapter(this);
            ad.setType(adBean.getAggsrc());
            ad.setCurrentPosition(ads.size());
            ads.add(item.get("adItem"));
            nativeAds.add(ad);
        }
        ((NativeAdCallback) listener).onNativeAdReceived(nativeAds);
    }

    /** The position of ad among the items loaded; the tracking urls of all but the first carry it. */
    protected int getAdIndex(Object ad) {
        return ads.indexOf(ad);
    }

    protected void onLoadFailed(String msg) {
        reportError(msg);
    }

    protected void reportError(String msg) {
        AdUtils.logInfo(adBean.getAggsrc() + " " + adBean.getPosId() + " failed: " + msg);
        listener.onAdFailed(adBean, msg, true);
    }

    protected void reportLoaded() {
        reportLoaded(false);
    }

    protected void reportLoaded(boolean flag) {
        listener.onReceived(adBean, false);
    }

    protected void reportRendered() {
        reportRendered(false);
    }

    protected void reportRendered(boolean flag) {
        listener.onReady(adBean, false);
    }

    protected void reportExposure() {
        reportExposure(false);
    }

    protected void reportExposure(boolean flag) {
        AdTracker.reportOtherUrls(adBean.getImpUrls());
        listener.onDisplay(adBean, false);
    }

    protected void onAdClick(MotionEvent event, String url, float x, float y) {
        AdTracker.reportOtherUrls(adBean.getCliUrls());
        ((SpreadAdController) listener).onAdClicked();
    }

    protected void close() {
        ((SpreadAdController) listener).onAdClosed();
    }
}
