/*
 * Stand-in for the AdView core's banner (adview.core.ads.BannerAdView in ad_adview.jar), the view the app
 * places. The AdView server is not there: the ad, posted on the main looper, is a placeholder strip with the
 * slot id; it is displayed once it is on screen, a tap on it is a click, and its close control (shown after
 * setShowCloseBtn(true)) takes it off. A slot id that begins with nofill gets no ad. It loads once: no refresh.
 */
package adview.core.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import adview.core.callback.AdViewCallback;

public class BannerAdView extends FrameLayout {

    private AdViewCallback callback;
    private boolean received;
    private boolean showCloseBtn;

    public BannerAdView(Context context, String appId, String posId, int containerWidth, int refresh) {
        super(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId.startsWith("nofill")) {
                callback.onAdRecieveFailed(this, "no fill");
                return;
            }
            TextView ad = new TextView(context);
            ad.setText("banner " + posId);
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(Color.rgb(0x29, 0x80, 0xb9));
            ad.setTextColor(Color.WHITE);
            ad.setOnClickListener(v -> callback.onAdClicked(this));
            addView(ad, new LayoutParams(-1, (int) (50 * context.getResources().getDisplayMetrics().density)));
            if (showCloseBtn) {
                TextView close = new TextView(context);
                close.setText("×");
                close.setTextColor(Color.WHITE);
                close.setPadding(16, 0, 16, 0);
                close.setOnClickListener(v -> {
                    ((ViewGroup) getParent()).removeView(this);
                    callback.onAdClosedAd(this);
                });
                addView(close, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            }
            received = true;
            callback.onAdRecieved(this);
            if (isAttachedToWindow()) {
                callback.onAdDisplayed(this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (received) {
            callback.onAdDisplayed(this);
        }
    }

    public void setOnAdViewListener(AdViewCallback callback) {
        this.callback = callback;
    }

    public void setShowCloseBtn(boolean showCloseBtn) {
        this.showCloseBtn = showCloseBtn;
    }

    /** The stand-in does not refresh, so there is nothing to stop. */
    public void stopRequest() {
    }

    /** The stand-in loads once and does not refresh. */
    public void setReFreshTime(int seconds) {
    }
}
