/*
 * Runs a splash ad for one slot. The constructor resolves sources, builds one web loader that
 * holds the listener, and has every source prepare a splash on the host activity through that
 * loader with the fetch timeout. load() starts the loader, show() puts the loader's chosen source
 * into a container, and destroy() drops the listener and releases each source for the splash type.
 */
package mobi.oneway.export.core.controller;

import static mobi.oneway.export.constant.SdkConstants.EMPTY_SUFFIX;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.List;

import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.core.loader.web.SplashWebLoader;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.source.AdSource;
import mobi.oneway.export.source.AdSourceFactory;

public class SplashAdController {

    private SplashWebLoader loader;
    private List<AdSource> sources;

    private final AdType adType = AdType.splash;


    public SplashAdController(Activity host, String slotId, OWSplashAdListener listener, long fetchTimeout) {
        sources = AdSourceFactory.createSources(slotId, adType);
        loader = new SplashWebLoader(sources);
        loader.setListener(listener);
        // Sources may be null; the loader still exists, so load() can report the failure through
        // its listener.
        if (sources != null) {
            for (AdSource source : sources) {
                source.loadSplash(host, loader, fetchTimeout);
            }
        }
    }

    public void load() {
        if (sources == null) {
            OWSplashAdListener listener = loader.getListener();
            if (listener != null) {
                listener.onAdError(OnewaySdkError.INITIALIZE_FAILED, adType.name() + EMPTY_SUFFIX);
            }
            return;
        }
        loader.load();
    }

    public void show(ViewGroup parent) {
        // If the loader reports no source, nothing is added to parent.
        AdSource source = loader.getSource();
        if (source != null) {
            source.showIn(parent);
        }
    }

    public void destroy() {
        // The listener is cleared even when sources is null, so it is dropped in every case.
        loader.setListener(null);
        if (sources == null) {
            return;
        }
        for (AdSource source : sources) {
            source.release(adType);
        }
    }


}
