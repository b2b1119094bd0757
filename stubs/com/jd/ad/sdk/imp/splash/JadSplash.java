/*
 * Stand-in for JD's (com.jd.ad.sdk) splash ad. JD is not rebuilt: a load answers on the main looper with a
 * full-size placeholder view with the slot id (loaded, rendered), or, for a slot id that begins with nofill,
 * with onAdLoadFailed. The view is shown once on screen; a tap on it is a click and its skip control
 * dismisses it.
 */
package com.jd.ad.sdk.imp.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadSplash {

    private final Activity activity;
    private final JadPlacementParams params;
    private final JadListener listener;

    public JadSplash(Activity activity, JadPlacementParams params, JadListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (params.placementId.startsWith("nofill")) {
                listener.onAdLoadFailed(40004, "no fill");
                return;
            }
            listener.onAdLoadSuccess();
            FrameLayout view = new FrameLayout(activity);
            view.setBackgroundColor(Color.rgb(0x8e, 0x44, 0xad));
            TextView ad = new TextView(activity);
            ad.setText("JD splash " + params.placementId);
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.WHITE);
            ad.setOnClickListener(v -> listener.onAdClicked());
            view.addView(ad, new FrameLayout.LayoutParams(-1, -1));
            TextView skip = new TextView(activity);
            skip.setText("skip");
            skip.setTextColor(Color.WHITE);
            skip.setPadding(24, 16, 24, 16);
            skip.setOnClickListener(v -> listener.onAdDismissed());
            view.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            view.post(listener::onAdExposure);
            listener.onAdRenderSuccess(view);
        });
    }
}
