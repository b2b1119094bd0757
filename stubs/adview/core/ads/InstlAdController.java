/*
 * Stand-in for the AdView core's interstitial (adview.core.ads.InstlAdController in ad_adview.jar). The AdView
 * server is not there: the ad, posted on the main looper as received and ready, is a placeholder with the slot
 * id that showInstl lays over the activity's window; a tap on it is a click and its close control closes it.
 * A slot id that begins with nofill gets no ad. There is one display mode.
 */
package adview.core.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import adview.core.callback.AdViewCallback;

public class InstlAdController {

    private final String posId;
    private AdViewCallback callback;
    private FrameLayout screen;
    /** The answer, once it is in, waiting for a listener when there is none yet. */
    private Runnable answer;

    public InstlAdController(Context context, String appId, String posId, boolean preload) {
        this.posId = posId;
        new Handler(Looper.getMainLooper()).post(() -> {
            answer = () -> {
                if (posId.startsWith("nofill")) {
                    callback.onAdRecieveFailed(null, "no fill");
                } else {
                    callback.onAdRecieved(null);
                    callback.onAdReady(null);
                }
            };
            if (callback != null) {
                answer.run();
                answer = null;
            }
        });
    }

    public void setOnAdInstlListener(AdViewCallback callback) {
        this.callback = callback;
        if (answer != null) {
            new Handler(Looper.getMainLooper()).post(answer);
            answer = null;
        }
    }

    public void showInstl(Activity activity) {
        screen = new FrameLayout(activity);
        screen.setBackgroundColor(0x99000000);
        screen.setClickable(true);
        TextView ad = new TextView(activity);
        ad.setText("interstitial " + posId);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(0xe6, 0x7e, 0x22));
        ad.setTextColor(Color.WHITE);
        ad.setOnClickListener(v -> callback.onAdClicked(ad));
        int side = activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        screen.addView(ad, new FrameLayout.LayoutParams(side, side, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextSize(24);
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(v -> {
            destroy();
            callback.onAdClosedAd(ad);
        });
        screen.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(screen);
        callback.onAdDisplayed(ad);
    }

    public void setDisplayMode(int displayMode) {
    }

    public void destroy() {
        if (screen != null && screen.getParent() != null) {
            ((ViewGroup) screen.getParent()).removeView(screen);
        }
    }
}
