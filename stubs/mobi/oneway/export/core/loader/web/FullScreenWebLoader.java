/*
 * Stand-in for the OneWay SDK's FullScreenWebLoader (mobi.oneway.export.core.loader.web): the web mode's loader,
 * here the same as the native one.
 */
package mobi.oneway.export.core.loader.web;

import java.util.List;

import mobi.oneway.export.core.loader.nativead.FullScreenAdLoader;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.source.AdSource;

public class FullScreenWebLoader extends FullScreenAdLoader {

    public FullScreenWebLoader(AdType adType, List<AdSource> sources) {
        super(adType, sources);
    }
}
