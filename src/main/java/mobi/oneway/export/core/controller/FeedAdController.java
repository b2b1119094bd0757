/*
 * Loads feed ads for one slot. The constructor resolves the slot's ad sources and picks a native
 * loader when AdManager's mode is 1, or a web loader for any other mode. load() then hands the
 * listener to that loader and starts it.
 */
package mobi.oneway.export.core.controller;

import static mobi.oneway.export.constant.SdkConstants.EMPTY_SUFFIX;

import android.content.Context;

import java.util.List;

import mobi.oneway.export.AdListener.feed.OWFeedAdListener;
import mobi.oneway.export.core.AdManager;
import mobi.oneway.export.core.loader.AdLoader;
import mobi.oneway.export.core.loader.nativead.FeedAdLoader;
import mobi.oneway.export.core.loader.web.FeedWebLoader;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.source.AdSource;
import mobi.oneway.export.source.AdSourceFactory;

public class FeedAdController {

    private final AdType adType = AdType.feed;
    private List<AdSource> sources;
    private AdLoader loader;

    public FeedAdController(Context context, String slotId) {
        sources = AdSourceFactory.createSources(slotId, adType);
        // Any mode value other than 1, including an unset one, falls through to the web loader.
        if (AdManager.getInstance().getMode() == 1) {
            loader = new FeedAdLoader(context, AdType.feed, sources);
        } else {
            loader = new FeedWebLoader(context, AdType.feed, sources);
        }
    }

    public void load(OWFeedAdListener listener) {
        // A null source list means setup failed: the listener gets INITIALIZE_FAILED with "feed is
        // empty", and the loader is never started.
        if (sources == null) {
            if (listener != null) {
                listener.onError(OnewaySdkError.INITIALIZE_FAILED, adType.name() + EMPTY_SUFFIX);
            }
            return;
        }
        // The listener is set before load() so the loader already holds it when loading begins.
        loader.setListener(listener);
        loader.load();
    }
}
