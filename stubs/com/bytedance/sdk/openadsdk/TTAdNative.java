/*
 * Stand-in for TT's (com.bytedance.sdk.openadsdk) ad loader. TT is not rebuilt: a load answers on the main
 * looper with the slot's count of placeholder express ads, or, for a code id that begins with nofill, with
 * onError.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slot.codeId.startsWith("nofill")) {
                listener.onError(20001, "no fill");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 1; i <= Math.max(1, slot.adCount); i++) {
                ads.add(new TTNativeExpressAd(context, slot.codeId + " #" + i, slot.width, slot.height));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    /** An interaction (interstitial) express ad: one placeholder ad, shown on a dialog. */
    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public interface NativeExpressAdListener {

        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
