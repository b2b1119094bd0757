/*
 * Manages the interactive ad type for one slot and reports to an OWInteractiveAdListener. The
 * sources come from AdSourceFactory. load builds a loader once: InteractiveAdLoader when AdManager
 * mode is 1, and InteractiveWebLoader otherwise. showWithListener and setListener give the
 * listener to the loader and the loader to every source, and destroy undoes this.
 */
package mobi.oneway.export.core.controller;

import static mobi.oneway.export.constant.SdkConstants.EMPTY_SUFFIX;

import android.app.Activity;

import java.util.List;

import mobi.oneway.export.AdListener.OWInteractiveAdListener;
import mobi.oneway.export.core.AdManager;
import mobi.oneway.export.core.loader.AdLoader;
import mobi.oneway.export.core.loader.nativead.InteractiveAdLoader;
import mobi.oneway.export.core.loader.web.InteractiveWebLoader;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.source.AdSource;
import mobi.oneway.export.source.AdSourceFactory;

public class InteractiveAdController {

    private final AdType adType = AdType.interactive;
    private AdLoader loader;
    private List<AdSource> sources;

    private OWInteractiveAdListener listener;

    public InteractiveAdController(String slotId) {
        sources = AdSourceFactory.createSources(slotId, adType);
    }

    /**
     * Reaches the caller only after showWithListener or setListener has stored a listener;
     * otherwise the error is dropped.
     */
    private void reportError(OnewaySdkError errCode, String errMsg) {
        if (listener == null) {
            return;
        }
        listener.onSdkError(errCode, errMsg);
    }

    private void createLoader() {
        if (AdManager.getInstance().getMode() == 1) {
            loader = new InteractiveAdLoader(adType, sources);
        } else {
            loader = new InteractiveWebLoader(adType, sources);
        }
    }

    /**
     * The loader is built on the first call and reused until destroy sets it to null.
     */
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
        // Stops at the first source that supports the interactive type; a null placementId has
        // already been turned into an empty string.
        for (AdSource source : sources) {
            if (source.supports(adType)) {
                source.show(adType, host, placementId);
                break;
            }
        }
    }

    public void showWithListener(Activity host, OWInteractiveAdListener listener) {
        this.listener = listener;
        if (sources == null) {
            return;
        }

        if (loader == null) {
            createLoader();
        }
        if (loader != null) {
            loader.setListener(listener);
        }
        // Unlike show, this calls every source, and each one gets the same loader.
        for (AdSource source : sources) {
            source.showInteractive(host, loader);
        }
    }

    public void setListener(OWInteractiveAdListener listener) {
        this.listener = listener;
        if (sources == null) {
            return;
        }

        // No loader is created here, so the sources are bound to null if neither load nor
        // showWithListener ran before.
        if (loader != null) {
            loader.setListener(listener);
        }
        for (AdSource source : sources) {
            source.bindInteractive(loader);
        }
    }

    /**
     * Requires sources, a ready loader, and at least one source that supports the interactive
     * type.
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
        if (listener != null) {
            listener = null;
        }

        if (loader != null) {
            // The listener is detached before the reference is dropped; the sources are then
            // released for the interactive type.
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
