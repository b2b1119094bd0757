/*
 * Stand-in for the OneWay SDK's AdLoader (mobi.oneway.export.core.loader): loads an ad from its sources and
 * hands the sources' events (ready, show, click, close) on to the listener; the subclasses know its form.
 */
package mobi.oneway.export.core.loader;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.source.AdSource;

public class AdLoader<L> {

    protected final List<AdSource> sources;
    protected L listener;
    private boolean ready;

    public AdLoader(AdType adType, List<AdSource> sources) {
        this.sources = sources;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    /** The placeholder sources always fill: the ad is ready on the main looper's next turn. */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (listener != null) {
                onReady();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    protected void onReady() {
    }

    public void onShow(String placementId) {
    }

    public void onClick(String placementId) {
    }

    public void onClose(String placementId, OnewayAdCloseType type, String slotId) {
    }
}
