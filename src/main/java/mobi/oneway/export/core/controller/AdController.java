/*
 * Drives one ad type for one slot: the sources come from AdSourceFactory, a loader is built
 * lazily, and show, bind, readiness and release calls are passed to the sources. AdManager mode 1
 * picks the native FullScreenAdLoader, and any other mode picks FullScreenWebLoader. load creates
 * the loader, showWithMonitor or bindMonitor attach the monitor, and destroy detaches and drops
 * both before releasing the sources.
 */
package mobi.oneway.export.core.controller;

import static mobi.oneway.export.constant.SdkConstants.EMPTY_SUFFIX;

import android.app.Activity;

import java.util.List;

import mobi.oneway.export.AdListener.AdMonitor;
import mobi.oneway.export.core.AdManager;
import mobi.oneway.export.core.loader.AdLoader;
import mobi.oneway.export.core.loader.nativead.FullScreenAdLoader;
import mobi.oneway.export.core.loader.web.FullScreenWebLoader;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.source.AdSource;
import mobi.oneway.export.source.AdSourceFactory;

public class AdController {

    private AdType adType;
    private AdLoader loader;
    /**
     * Null when the factory returned no sources; every public method checks this and returns
     * early.
     */
    private List<AdSource> sources;

    private AdMonitor monitor;


    public AdController(AdType adType, String slotId) {
        this.adType = adType;
        sources = AdSourceFactory.createSources(slotId, adType);
    }


    /**
     * Does nothing until showWithMonitor or bindMonitor has set a monitor, so a missing-sources
     * error from an earlier load goes unreported.
     */
    private void reportError(OnewaySdkError errCode, String errMsg) {
        if (monitor == null) {
            return;
        }
        monitor.onSdkError(errCode, errMsg);
    }

    private void createLoader() {
        if (AdManager.getInstance().getMode() == 1) {
            loader = new FullScreenAdLoader(adType, sources);
        } else {
            loader = new FullScreenWebLoader(adType, sources);
        }
    }


    public void load() {
        if (sources == null) {
            reportError(OnewaySdkError.LOAD_ERROR, adType.name() + EMPTY_SUFFIX);
            return;
        }
        if (loader == null) {
            createLoader();
        }
        loader.load();
    }

    public void show(Activity host, String placementId) {
        if (placementId == null) {
            placementId = "";
        }
        if (sources == null) {
            return;
        }
        // Only the first source that supports the type shows the ad; a null placementId has
        // already been replaced by an empty string.
        for (AdSource source : sources) {
            if (source.supports(adType)) {
                source.show(adType, host, placementId);
                break;
            }
        }
    }

    public void showWithMonitor(Activity host, AdMonitor monitor) {
        this.monitor = monitor;
        if (sources == null) {
            return;
        }

        if (loader == null) {
            createLoader();
        }
        if (loader != null) {
            loader.setListener(monitor);
        }
        // Every source gets the call, with the loader that was created above if it was missing; ad
        // types other than the three listed match no case and do nothing.
        for (AdSource source : sources) {
            switch (adType) {
                case rewarded:
                    source.showRewarded(host, loader);
                    break;
                case interstitial:
                    source.showInterstitial(host, loader);
                    break;
                case interstitialimage:
                    source.showInterstitialImage(host, loader);
                    break;
            }
        }
    }

    public void bindMonitor(AdMonitor monitor) {
        this.monitor = monitor;
        if (sources == null) {
            return;
        }

        // Unlike showWithMonitor, this creates no loader, so the sources are bound to null unless
        // load or showWithMonitor ran earlier.
        if (loader != null) {
            loader.setListener(monitor);
        }

        for (AdSource source : sources) {
            switch (adType) {
                case rewarded:
                    source.bindRewarded(loader);
                    break;
                case interstitial:
                    source.bindInterstitial(loader);
                    break;
                case interstitialimage:
                    source.bindInterstitialImage(loader);
                    break;
            }
        }
    }

    /**
     * True only when the sources exist, the loader exists and reports ready, and at least one
     * source supports the type.
     */
    public boolean isReady() {
        if (sources == null) {
            return false;
        }
        if (loader == null || !loader.isReady()) {
            return false;
        }
        for (AdSource source : sources) {
            if (source.supports(adType)) {
                return true;
            }
        }
        return false;
    }

    public void destroy() {
        if (monitor != null) {
            monitor = null;
        }

        if (loader != null) {
            // The listener is detached before the reference is dropped; a later load builds a
            // fresh loader.
            loader.setListener(null);
            loader = null;
        }
        if (sources == null) {
            return;
        }
        for (AdSource source : sources) {
            source.release(adType);
        }
    }
}
