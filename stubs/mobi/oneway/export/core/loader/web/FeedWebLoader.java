/*
 * Stand-in for the OneWay SDK's FeedWebLoader (mobi.oneway.export.core.loader.web): the web mode's loader, here
 * the same as the native one.
 */
package mobi.oneway.export.core.loader.web;

import android.content.Context;

import java.util.List;

import mobi.oneway.export.core.loader.nativead.FeedAdLoader;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.source.AdSource;

public class FeedWebLoader extends FeedAdLoader {

    public FeedWebLoader(Context context, AdType adType, List<AdSource> sources) {
        super(context, adType, sources);
    }
}
