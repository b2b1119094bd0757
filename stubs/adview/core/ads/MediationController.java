/*
 * Stand-in for the request side of the AdView core's controllers (in ad_adview.jar), which the splash and
 * native controllers share: it asks AdLoadTask for the slot's mediation sources and lets their adapters load,
 * one source after the other until one serves; when none is left, onNoAd.
 */
package adview.core.ads;

import android.content.Context;
import android.os.Bundle;

import ads.core.AdTracker;
import ads.core.adapter.BaseAdAdapter;

import app.ad.data.AdItemBean;
import app.ad.data.AdRequestBean;
import app.ad.listener.AdLoadListener;

import java.io.Serializable;

import loader.AdLoadTask;

abstract class MediationController implements AdLoadListener, Serializable {

    protected final Context context;
    private final String appId;
    private final String posId;
    private AdRequestBean adsBean;
    protected BaseAdAdapter adapter;

    MediationController(Context context, String appId, String posId) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
    }

    /** No source is left to serve the slot. */
    protected abstract void onNoAd(String reason);

    protected void request() {
        new AdLoadTask(context, appId, posId, this, 0).run();
    }

    @Override
    public AdRequestBean getAdsBean() {
        return adsBean;
    }

    @Override
    public void onReceivedVideo(AdRequestBean adsBean, int position) {
    }

    @Override
    public void onFailedReceived(AdRequestBean adsBean, int errCode, String errorInfo) {
        this.adsBean = adsBean;
        if (adsBean == null) {
            onNoAd(errorInfo);
        } else {
            load(0);
        }
    }

    @Override
    public void onAdFailed(AdItemBean agData, String errcode, boolean needContinue) {
        int next = AdTracker.getAgDataBeanPosition(adsBean, agData);
        if (next == -1) {
            onNoAd(errcode);
        } else {
            load(next);
        }
    }

    /** The source at position serves the slot; the adapters get this controller as the bundle's "interface". */
    private void load(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("interface", this);
        adapter = AdTracker.handlerAd(context, false, position, adsBean.getAgDataBeanList().get(position), this,
                bundle);
    }

    @Override
    public void onReceived(AdItemBean agData, boolean isCache) {
    }

    @Override
    public void onReady(AdItemBean agData, boolean isCache) {
    }

    @Override
    public void onDisplay(AdItemBean agData, boolean isCache) {
    }

    @Override
    public void onError(String errcode) {
    }
}
