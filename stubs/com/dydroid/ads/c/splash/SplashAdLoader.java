/*
 * Stand-in for dydroid's (com.dydroid.ads) splash loader. dydroid is not rebuilt: a load answers on the main
 * looper by filling the container with a placeholder with the slot id and the app's skip view (loaded, shown),
 * or, for a slot id that begins with nofill, with onADError. It is exposed once on screen; a tap on it is a
 * click and a tap on the skip view skips and dismisses it.
 */
package com.dydroid.ads.c.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dydroid.ads.c.ADError;

public class SplashAdLoader {

    private final Activity activity;
    private final String posId;
    private final ViewGroup container;
    private final View skipView;
    private final FrameLayout.LayoutParams skipParams;
    private final SplashADListener listener;

    public SplashAdLoader(Activity activity, String posId, ViewGroup container, View skipView,
            FrameLayout.LayoutParams skipParams, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.container = container;
        this.skipView = skipView;
        this.skipParams = skipParams;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId.startsWith("nofill")) {
                listener.onADError(new ADError(30001, "no fill"));
                return;
            }
            FrameLayout view = new FrameLayout(activity);
            TextView ad = new TextView(activity);
            ad.setText("dydroid splash " + posId);
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(Color.rgb(0x27, 0xae, 0x60));
            ad.setTextColor(Color.WHITE);
            ad.setOnClickListener(v -> listener.onADClicked());
            view.addView(ad, new FrameLayout.LayoutParams(-1, -1));
            skipParams.gravity = Gravity.TOP | Gravity.END;
            skipView.setOnClickListener(v -> {
                listener.onADSkip();
                listener.onADDismissed();
            });
            view.addView(skipView, skipParams);
            container.addView(view, new ViewGroup.LayoutParams(-1, -1));
            listener.onADLoaded();
            listener.onADShow();
            view.post(listener::onADExposure);
        });
    }
}
