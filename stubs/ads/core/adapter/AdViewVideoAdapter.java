/*
 * Stand-in for the AdView core's own rewarded video player (in ad_adview.jar; no video adapter is in the
 * tree). An ad network is not rebuilt: the "video" is a full-screen placeholder with the slot id, laid over the
 * activity's window. It is ready at once; it plays for PLAY_MS, after which it has finished and rewards;
 * a tap on it is a click, and its close control closes it (before the end, with no reward). A slot id that begins with nofill gets no ad.
 */
package ads.core.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ad.listener.VideoPlayListener;

public class AdViewVideoAdapter extends BaseAdAdapter {

    public static final long PLAY_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout screen;
    private int background;

    @Override
    protected void initAdapter(Context context) {
    }

    @Override
    public void handleAd(Context context, Bundle bundle) {
        background = Color.parseColor(bundle.getString("bgColor"));
        handler.post(() -> {
            if (adBean.getPosId().startsWith("nofill")) {
                reportError("no fill");
            } else {
                reportLoaded();
                reportRendered();
            }
        });
    }

    @Override
    public View getAdView() {
        return screen;
    }

    @Override
    public void playVideo(Context context) {
        VideoPlayListener player = (VideoPlayListener) listener;
        screen = new FrameLayout(context);
        screen.setBackgroundColor(background);
        TextView video = new TextView(context);
        video.setText("video " + adBean.getPosId());
        video.setTextColor(Color.WHITE);
        video.setGravity(Gravity.CENTER);
        video.setOnClickListener(v -> player.onVideoClicked(adBean));
        screen.addView(video, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(24);
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 8, 24, 8);
        close.setOnClickListener(v -> {
            handler.removeCallbacksAndMessages(null);
            ((ViewGroup) screen.getParent()).removeView(screen);
            player.onCloseBtnClicked();
        });
        screen.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(screen);
        player.onVideoPlayStarted(adBean);
        handler.postDelayed(() -> {
            player.onVideoPlayFinished(adBean);
            player.onRewarded(adBean.getPosId());
        }, PLAY_MS);
    }
}
