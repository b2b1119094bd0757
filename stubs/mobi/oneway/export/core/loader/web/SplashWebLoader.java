/*
 * Stand-in for the OneWay SDK's SplashWebLoader (mobi.oneway.export.core.loader.web): the loader of a splash ad;
 * it reports to an OWSplashAdListener and names the source that filled.
 */
package mobi.oneway.export.core.loader.web;

import java.util.List;

import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.core.loader.AdLoader;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.source.AdSource;

public class SplashWebLoader extends AdLoader<OWSplashAdListener> {

    public SplashWebLoader(List<AdSource> sources) {
        super(AdType.splash, sources);
    }

    public OWSplashAdListener getListener() {
        return listener;
    }

    /** The source that filled, once the splash is ready. */
    public AdSource getSource() {
        return isReady() ? sources.get(0) : null;
    }

    @Override
    protected void onReady() {
        listener.onAdReady();
    }

    @Override
    public void onShow(String placementId) {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onClick(String placementId) {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onClose(String placementId, OnewayAdCloseType type, String slotId) {
        if (listener != null) {
            listener.onAdFinish();
        }
    }
}
