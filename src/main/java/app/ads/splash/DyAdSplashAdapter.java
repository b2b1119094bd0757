/*
 * Runs a splash ad through an ad SDK loader on behalf of BaseAdAdapter. initAdapter caches screen
 * width and density and initializes the SDK. handleAd then fills the host's spread view with a
 * full-size RelativeLayout and builds a skip button sized from density, handing both to the SDK
 * loader. The SplashADListener callbacks forward SDK events to the base class's report methods.
 * initAdapter must run first, because density and screenWidth size the skip button and its
 * margins.
 */
package app.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dydroid.ads.c.ADError;
import com.dydroid.ads.c.ADLoader;
import com.dydroid.ads.c.AdClientConfig;
import com.dydroid.ads.c.splash.SplashADListener;
import com.dydroid.ads.c.splash.SplashAdLoader;
import com.jalnotra.utils.AdUtils;

import app.ads.callback.AdSpreadHolder;
import ads.core.adapter.BaseAdAdapter;

public class DyAdSplashAdapter extends BaseAdAdapter implements SplashADListener {

    private ViewGroup container;
    private double density;


    @Override
    protected void initAdapter(Context context) {
        try {
            AdUtils.logInfo("initAdapter AdKDSpreadAdapter");
            int[] widthHeight = AdUtils.getWidthAndHeight(context, true, true);
            screenWidth = widthHeight[0];
            int screenHeight = widthHeight[1];
            density = AdUtils.getDensity(context);

            ADLoader.init(context, new AdClientConfig.Builder().build());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleAd(Context context, Bundle bundle) {

        try {
            // This runtime check that the SDK class exists sends a missing SDK to reportError
            // instead of failing with a class-loading error.
            if (AdUtils.checkClass("com.dydroid.ads.c.splash.SplashADListener")) {
                String appId = bundle.getString("appId");
                String posId = bundle.getString("posId");
                // The bundle's "interface" entry must hold an AdSpreadHolder. A wrong type or a
                // null container throws, and the outer catch turns that into reportError.
                container = ((AdSpreadHolder) bundle.getSerializable("interface")).getSpreadView();

                RelativeLayout adContainer = new RelativeLayout(context);
                container.addView(adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                //------------构造跳过按钮------------//
                {
                    skipButton = new TextView(context);
                    skipButton.setId(70009);

                    //文字大小
                    scaleSkipText(skipButton);

                    // The skip button is 62 by 31 density units, so at density 3 it is 186 by 93
                    // px.
                    RelativeLayout.LayoutParams skipButtonParams = new RelativeLayout.LayoutParams((int) (density * 62), (int) (density * 31));
                    skipButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                    skipButton.setGravity(Gravity.CENTER);

                    //跳过按钮外层容器
                    RelativeLayout skipLayout = new RelativeLayout(context);

                    skipLayout.addView(skipButton, skipButtonParams);


                    FrameLayout.LayoutParams skipLayoutParams = new FrameLayout.LayoutParams((int) (density * 62), (int) (density * 31));
                    // The margins scale with screen width. At 1080 px wide, integer division gives
                    // a right margin of 31 and a top margin of 77.
                    skipLayoutParams.rightMargin = screenWidth / 34;
                    skipLayoutParams.topMargin = screenWidth / 14;
                    // The context must be an Activity. Any other context throws
                    // ClassCastException, which the catch below reports.
                    SplashAdLoader loader = new SplashAdLoader((Activity) context, posId, adContainer, skipLayout, skipLayoutParams, this);
                    loader.load();
                }

            } else {
                reportError("com.dydroid.ads.c.splash.SplashADListener not found");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            reportError(String.valueOf(e));
        }
    }


    @Override
    public void onADLoaded() {
        // Loaded and rendered are reported together on this one callback, because the SDK draws
        // into adContainer itself.
        super.reportLoaded();
        super.reportRendered();

        // The skip label and its translucent dark background are applied only after a load, so the
        // button is blank until then.
        if (null != skipButton) {
            skipButton.setText("跳 过");
            skipButton.setBackground(AdUtils.getColorDrawable(skipButton.getContext(), "#99404040"));
        }
        if (skipBackground != null) {
            skipBackground.setBackgroundColor(Color.parseColor("#99404040"));
        }
    }

    @Override
    public void onADShow() {
    }

    @Override
    public void onADExposure() {
        AdUtils.logInfo("onADExposure");
        super.reportExposure();
    }

    @Override
    public void onADClicked() {
        // Clicks are reported with no views and fixed 888 coordinates.
        super.onAdClick(null, null, 888,
                888);
    }

    @Override
    public void onADDismissed() {
        close();
    }

    @Override
    public void onADError(ADError error) {
        // The same formatted code and message go to the log and to reportError.
        AdUtils.logInfo(String.format("gdt onNoAD, eCode=%d, errorMsg=%s", error.getErrorCode(), error.getErrorMessage()));
        super.reportError(String.format("gdt onNoAD, eCode=%d, errorMsg=%s", error.getErrorCode(), error.getErrorMessage()));
    }

    @Override
    public void onADSkip() {
        AdUtils.logInfo("onADSkip");
    }

    TextView skipButton;

    RelativeLayout skipBackground;


    @Override
    public View getAdView() {
        // The ad is drawn straight into the host container, so no view is returned.
        return null;
    }


    private void scaleSkipText(TextView textView) {
        //文字大小
        textView.setTextColor(Color.WHITE);
        // Text size is set in raw pixels and stepped by density band. For example, density 2.75
        // gives 23 px and density 3.0 gives 32 px. A density of 0 from a failed initAdapter falls
        // into the 17 px band.
        if (density <= 2) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17);
        } else if (density > 2 && density < 3) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 23);
        } else if (density >= 3 && density < 4) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32);
        } else if (density >= 4) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 44);
        }
    }

    /**
     * This stays 0 until initAdapter sets it, and then both skip margins are 0.
     */
    private int screenWidth = 0;
}
