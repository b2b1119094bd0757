/*
 * Stand-in for dydroid's (com.dydroid.ads) feed ad: a placeholder view with the slot id, shown once on screen
 * after render(); a tap on it is a click and its close control dismisses it.
 */
package com.dydroid.ads.c.feedlist;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ADView {

    private final FrameLayout view;
    private final FeedListADListener listener;

    ADView(Context context, String name, ADSize size, FeedListADListener listener) {
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        view = new FrameLayout(context);
        view.setLayoutParams(new FrameLayout.LayoutParams(size.width > 0 ? (int) (size.width * density) : -1,
                (int) ((size.height > 0 ? size.height : 80) * density)));
        TextView ad = new TextView(context);
        ad.setText("dydroid " + name);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(0xd3, 0x54, 0x00));
        ad.setTextColor(Color.WHITE);
        ad.setOnClickListener(v -> listener.onAdClicked(this));
        view.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText("×");
        close.setPadding(16, 0, 16, 0);
        close.setOnClickListener(v -> listener.onAdDismissed(this));
        view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    }

    public View getView() {
        return view;
    }

    public void render() {
        view.post(() -> listener.onADExposed(this));
    }
}
