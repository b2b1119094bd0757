/*
 * Stand-in for the OneWay SDK's AdSource (mobi.oneway.export.source): an ad network behind the SDK. It serves a
 * plain placeholder ad that shows the slot id: a coloured view in the splash container, or a full-screen
 * placeholder screen (mobi.oneway.sdk.AdShowActivity) for the other kinds. It reports show, click and close to
 * the loader bound to it; a rewarded video closed before VIDEO_MILLIS ends SKIPPED, else COMPLETED.
 */
package mobi.oneway.export.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import mobi.oneway.export.core.loader.AdLoader;
import mobi.oneway.export.core.loader.web.SplashWebLoader;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.sdk.AdShowActivity;
import mobi.oneway.sdk.R;

public class AdSource {

    /** How long the placeholder video of a rewarded ad plays. */
    public static final long VIDEO_MILLIS = 5000;

    private final String slotId;
    private final AdType adType;
    private AdLoader loader;
    private String placementId = "";
    private View splashView;
    private long shownAt;

    AdSource(String slotId, AdType adType) {
        this.slotId = slotId;
        this.adType = adType;
    }

    public boolean supports(AdType type) {
        return type == adType;
    }

    public void loadSplash(Activity host, SplashWebLoader loader, long fetchTimeout) {
        this.loader = loader;
    }

    public void showRewarded(Activity host, AdLoader loader) {
        this.loader = loader;
    }

    public void showInterstitial(Activity host, AdLoader loader) {
        this.loader = loader;
    }

    public void showInterstitialImage(Activity host, AdLoader loader) {
        this.loader = loader;
    }

    public void showInteractive(Activity host, AdLoader loader) {
        this.loader = loader;
    }

    public void bindRewarded(AdLoader loader) {
        this.loader = loader;
    }

    public void bindInterstitial(AdLoader loader) {
        this.loader = loader;
    }

    public void bindInterstitialImage(AdLoader loader) {
        this.loader = loader;
    }

    public void bindInteractive(AdLoader loader) {
        this.loader = loader;
    }

    /** Shows the splash placeholder in the container; its close control ends the splash. */
    public void showIn(ViewGroup parent) {
        splashView = createView(parent.getContext(), v -> {
            onClose();
            release(adType);
        });
        parent.addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        onShow();
    }

    /** Opens the full-screen placeholder screen. */
    public void show(AdType type, Activity host, String placementId) {
        this.placementId = placementId;
        AdShowActivity.source = this;
        host.startActivity(new Intent(host, AdShowActivity.class));
    }

    public void release(AdType type) {
        loader = null;
        if (splashView != null && splashView.getParent() != null) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
    }

    /** The placeholder ad: a coloured view with the slot id; a click on it is the ad's click. */
    public View createView(Context context, View.OnClickListener onClose) {
        FrameLayout ad = new FrameLayout(context);
        ad.setId(R.id.ow_ad);
        ad.setBackgroundColor(0xff1e88e5);
        ad.setOnClickListener(v -> {
            if (loader != null) {
                loader.onClick(placementId);
            }
        });
        TextView label = new TextView(context);
        label.setText("OneWay " + adType + " ad\n" + slotId
                + (adType == AdType.rewarded ? "\nvideo " + VIDEO_MILLIS / 1000 + " s" : ""));
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        ad.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setId(R.id.ow_close);
        close.setText("\u2715");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(onClose);
        ad.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return ad;
    }

    public void onShow() {
        shownAt = SystemClock.uptimeMillis();
        if (loader != null) {
            loader.onShow(placementId);
        }
    }

    public void onClose() {
        boolean skipped = adType == AdType.rewarded && SystemClock.uptimeMillis() - shownAt < VIDEO_MILLIS;
        if (loader != null) {
            loader.onClose(placementId, skipped ? OnewayAdCloseType.SKIPPED : OnewayAdCloseType.COMPLETED, slotId);
        }
    }
}
