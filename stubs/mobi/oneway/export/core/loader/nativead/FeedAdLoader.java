/*
 * Stand-in for the OneWay SDK's FeedAdLoader (mobi.oneway.export.core.loader.nativead).
 */
package mobi.oneway.export.core.loader.nativead;

import android.content.Context;

import java.util.List;

import mobi.oneway.export.AdListener.feed.OWFeedAdListener;
import mobi.oneway.export.core.loader.AdLoader;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.source.AdSource;

public class FeedAdLoader extends AdLoader<OWFeedAdListener> {

    public FeedAdLoader(Context context, AdType adType, List<AdSource> sources) {
        super(adType, sources);
    }
}
