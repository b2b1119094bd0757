/*
 * Stand-in for TT's (com.bytedance.sdk.openadsdk) express ad: a placeholder view with the code id. render()
 * reports it rendered; it is shown once on screen; a tap on it is a click and its close control is the dislike
 * dialog's choice, or, for an interaction ad shown on its dialog, closes the dialog (onAdDismiss).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTNativeExpressAd {

    private final FrameLayout view;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private Dialog dialog;

    TTNativeExpressAd(Context context, String name, float width, float height) {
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
            if (dialog != null) {
                dialog.dismiss();
            } else if (dislike != null) {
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
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        dialog.show();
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
