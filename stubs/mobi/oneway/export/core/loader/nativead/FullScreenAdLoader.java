/*
 * Stand-in for the OneWay SDK's FullScreenAdLoader (mobi.oneway.export.core.loader.nativead): the loader of
 * interstitial and rewarded ads; it reports to an AdMonitor.
 */
package mobi.oneway.export.core.loader.nativead;

import java.util.List;

import mobi.oneway.export.AdListener.AdMonitor;
import mobi.oneway.export.core.loader.AdLoader;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.source.AdSource;

public class FullScreenAdLoader extends AdLoader<AdMonitor> {

    public FullScreenAdLoader(AdType adType, List<AdSource> sources) {
        super(adType, sources);
    }

    @Override
    protected void onReady() {
        listener.onAdReady();
    }

    @Override
    public void onShow(String placementId) {
        if (listener != null) {
            listener.onAdShow(placementId);
        }
    }

    @Override
    public void onClick(String placementId) {
        if (listener != null) {
            listener.onAdClick(placementId);
        }
    }

    @Override
    public void onClose(String placementId, OnewayAdCloseType type, String slotId) {
        if (listener != null) {
            listener.onAdFinish(placementId, type, slotId);
            listener.onAdClose(placementId, type);
        }
    }
}
