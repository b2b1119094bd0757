/*
 * Stand-in for GDT's (com.qq.e) native express ads: loadAD(count) answers on the main looper with that many
 * NativeExpressADViews (or onNoAD for a "nofill" slot). The video options have nothing to apply to.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import placeholder.AdPlaceholder;

public class NativeExpressAD {

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }

    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD(final int count) {
        AdPlaceholder.load(posId, () -> {
            List<NativeExpressADView> views = new ArrayList<NativeExpressADView>();
            for (int i = 0; i < count; i++) {
                views.add(new NativeExpressADView(context, posId + " #" + (i + 1), listener));
            }
            listener.onADLoaded(views);
        }, () -> listener.onNoAD(new AdError(5004, "no fill")));
    }
}
