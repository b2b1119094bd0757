/*
 * Stand-in for JD's (com.jd.ad.sdk) feed ad. JD is not rebuilt: a load answers on the main looper with a
 * placeholder view with the slot id (loaded, rendered), or, for a slot id that begins with nofill, with
 * onAdLoadFailed. The view is shown once on screen; a tap on it is a click and its close control (unless
 * hidden) takes it off.
 */
package com.jd.ad.sdk.imp.feed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadFeed {

    protected final Activity activity;
    protected final JadPlacementParams params;
    protected final JadListener listener;

    public JadFeed(Activity activity, JadPlacementParams params, JadListener listener) {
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
            View view = adView();
            view.post(listener::onAdExposure);
            listener.onAdRenderSuccess(view);
        });
    }

    protected View adView() {
        float density = activity.getResources().getDisplayMetrics().density;
        FrameLayout view = new FrameLayout(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (params.width * density),
                (int) (params.height * density)));
        TextView ad = new TextView(activity);
        ad.setText("JD " + params.placementId);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(0xc0, 0x39, 0x2b));
        ad.setTextColor(Color.WHITE);
        ad.setOnClickListener(v -> listener.onAdClicked());
        view.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        if (!params.closeHide) {
            TextView close = new TextView(activity);
            close.setText("×");
            close.setPadding(16, 0, 16, 0);
            close.setOnClickListener(v -> {
                ((ViewGroup) view.getParent()).removeView(view);
                listener.onAdDismissed();
            });
            view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        return view;
    }
}
