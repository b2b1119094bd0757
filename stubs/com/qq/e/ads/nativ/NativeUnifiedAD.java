/*
 * Stand-in for GDT's (com.qq.e) self-render native ad loader. GDT is not rebuilt: a load answers on the main
 * looper with the asked count of placeholder ads (their data names the slot), or, for a slot id that begins
 * with nofill, with onNoAD.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {

    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId.startsWith("nofill")) {
                listener.onNoAD(new AdError(5004, "no fill"));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 1; i <= Math.max(1, count); i++) {
                ads.add(new NativeUnifiedADData(posId, i));
            }
            listener.onADLoaded(ads);
        });
    }
}
