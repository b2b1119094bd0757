/*
 * Stand-in for dydroid's (com.dydroid.ads) feed ad loader. dydroid is not rebuilt: a load answers on the main
 * looper with the asked count of placeholder ad views, or, for a slot id that begins with nofill, with
 * onADError.
 */
package com.dydroid.ads.c.feedlist;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dydroid.ads.c.ADError;

import java.util.ArrayList;
import java.util.List;

public class FeedListAdViewLoader {

    private final Activity activity;
    private final String posId;
    private final int count;
    private final ADSize size;
    private final FeedListADListener listener;

    public FeedListAdViewLoader(Activity activity, String posId, int count, ADSize size,
            FeedListADListener listener, boolean mute) {
        this.activity = activity;
        this.posId = posId;
        this.count = count;
        this.size = size;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId.startsWith("nofill")) {
                listener.onADError(new ADError(30001, "no fill"));
                return;
            }
            List<ADView> ads = new ArrayList<>();
            for (int i = 1; i <= count; i++) {
                ads.add(new ADView(activity, posId + " #" + i, size, listener));
            }
            listener.onAdLoaded(ads);
        });
    }
}
