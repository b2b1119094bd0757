/*
 * Stand-in for the OneWay SDK's InteractiveAdLoader (mobi.oneway.export.core.loader.nativead).
 */
package mobi.oneway.export.core.loader.nativead;

import java.util.List;

import mobi.oneway.export.AdListener.OWInteractiveAdListener;
import mobi.oneway.export.core.loader.AdLoader;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.source.AdSource;

public class InteractiveAdLoader extends AdLoader<OWInteractiveAdListener> {

    public InteractiveAdLoader(AdType adType, List<AdSource> sources) {
        super(adType, sources);
    }
}
