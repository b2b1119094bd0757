/*
 * Stand-in for JD's (com.jd.ad.sdk) splash ad, loaded as the feed ad is (JadFeed): its placeholder fills the
 * splash view, and its skip control dismisses it.
 */
package com.jd.ad.sdk.imp.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.feed.JadFeed;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadSplash extends JadFeed {

    public JadSplash(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    @Override
    protected View adView() {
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
        return view;
    }
}
