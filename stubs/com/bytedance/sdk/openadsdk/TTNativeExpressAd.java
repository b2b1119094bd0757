/*
 * Stand-in for TT's (com.bytedance.sdk.openadsdk) express ad: a placeholder view with the code id. render()
 * reports it rendered; it is shown once on screen; a tap on it is a click and its close control is the dislike
 * dialog's choice. An interaction ad shows as the placeholder ad on a full-screen dialog instead (its close is
 * onAdDismiss).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import placeholder.AdPlaceholder;

public class TTNativeExpressAd {

    private final FrameLayout view;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private final String name;

    TTNativeExpressAd(Context context, String name, float width, float height) {
        this.name = name;
        this.width = width;
        this.height = height > 0 ? height : 80;
        float density = context.getResources().getDisplayMetrics().density;
        view = new FrameLayout(context);
        view.setLayoutParams(new FrameLayout.LayoutParams(width > 0 ? (int) (width * density) : -1,
                (int) (this.height * density)));
        TextView ad = new TextView(context);
        ad.setText("TT " + name);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(0x16, 0xa0, 0x85));
        ad.setTextColor(Color.WHITE);
        ad.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(view, 0);
            }
        });
        view.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText("×");
        close.setPadding(16, 0, 16, 0);
        close.setOnClickListener(v -> {
            if (dislike != null) {
                dislike.onSelected(0, "close");
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        view.post(() -> {
            if (listener != null) {
                listener.onAdShow(view, 0);
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, width, height);
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback dislike) {
        this.dislike = dislike;
    }

    public void showInteractionExpressAd(Activity activity) {
        new AdPlaceholder(activity, "TT", name, new AdPlaceholder.Callback() {
            public void onShow() {
                listener.onAdShow(view, 0);
            }

            public void onClick() {
                listener.onAdClicked(view, 0);
            }

            public void onClose(boolean played) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        }).show();
    }

    public void destroy() {
        listener = null;
    }

    public interface ExpressAdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {

        void onAdDismiss();
    }
}
