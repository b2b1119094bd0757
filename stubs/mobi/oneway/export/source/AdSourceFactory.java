/*
 * Stand-in for the OneWay SDK's AdSourceFactory (mobi.oneway.export.source): the sources that serve a slot. Here
 * one placeholder source; a slot id that begins with "nofill" has none, so the controllers report "is empty".
 */
package mobi.oneway.export.source;

import java.util.Collections;
import java.util.List;

import mobi.oneway.export.enums.AdType;

public class AdSourceFactory {

    public static List<AdSource> createSources(String slotId, AdType adType) {
        if (slotId.startsWith("nofill")) {
            return null;
        }
        return Collections.singletonList(new AdSource(slotId, adType));
    }
}
