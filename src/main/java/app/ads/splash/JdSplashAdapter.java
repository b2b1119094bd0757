/*
 * Runs a splash ad through a second SDK on behalf of BaseAdAdapter. initAdapter caches the usable
 * screen size, density and OAID. handleAd configures the SDK through the base helper, then posts
 * the load so the placement size can use the spread view's laid-out height. Listener callbacks map
 * to the base report methods, and on render success the SDK's view is added full-size to the
 * spread view. initAdapter must run first, or a null screenSize makes the posted load throw and
 * report an error.
 */
package app.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.splash.JadSplash;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.jalnotra.utils.AdUtils;
import com.jalnotra.utils.SpreadView;

import app.ads.callback.AdSpreadHolder;
import ads.core.adapter.BaseAdAdapter;

public class JdSplashAdapter extends BaseAdAdapter implements JadListener {

    private SpreadView spreadView;

    private JadSplash jadSplash;
    /**
     * This holds pixel width and height, with the height already reduced by the navigation and
     * status bar heights.
     */
    private int[] screenSize;
    private String oaid;
    private double density;

    @Override
    public void handleAd(Context context, Bundle bundle) {
        try {
            if (AdUtils.checkClass("com.jd.ad.sdk.imp.splash.JadSplash")) {
                String appId = bundle.getString("appId");
                String posId = bundle.getString("posId");
                spreadView = ((AdSpreadHolder) bundle.getSerializable("interface")).getSpreadView();
                // The SDK is configured with appId and the OAID cached by initAdapter, before the
                // load is posted.
                BaseAdAdapter.getJDAdConfig(context, appId, oaid);


                // 等容器布局完成后再按其实际高度计算广告尺寸
                spreadView.post(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            // The size is given in density-independent units, computed as pixels
                            // divided by density. For example, 1080 px at density 3 gives a width
                            // of 360, and a laid-out height of 2100 gives 700. A height that is
                            // still 0 falls back to the adjusted screen height.
                            JadPlacementParams jadPlacementParams = new JadPlacementParams.Builder()
                                    .setPlacementId(posId)
                                    .setSize((float) (screenSize[0] / density), (float) ((spreadView.getHeight() == 0 ? screenSize[1] : spreadView.getHeight()) / density))
                                    .setSupportDeepLink(true)
                                    .setTolerateTime(3f)//允许3s超时时间
                                    .setSkipTime(5)
                                    .build();

                            AdUtils.logInfo(jadPlacementParams.height + ":" + jadPlacementParams.width + ":" + spreadView.getHeight());

                            // A non-Activity context throws ClassCastException here; it is caught
                            // and reported.
                            jadSplash = new JadSplash((Activity) context, jadPlacementParams, JdSplashAdapter.this);
                            jadSplash.loadAd();

                        } catch (Exception e) {
                            e.printStackTrace();
                            reportError(String.valueOf(e));
                        }
                    }
                });


            } else {
                reportError("com.jd.ad.sdk.imp.splash.JadSplash not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View getAdView() {
        return null;
    }

    @Override
    protected void initAdapter(Context context) {
        try {
            screenSize = AdUtils.getWidthAndHeight(context, true);
            // For example, a 2340 px height minus a 126 px navigation bar and a 72 px status bar
            // leaves 2142.
            screenSize[1] -= AdUtils.getDaoHangHeight(context) + AdUtils.getStatusBarHeight(context);
            density = AdUtils.getDensity(context);
            oaid = AdUtils.getOAID(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAdExposure() {
        super.reportExposure(true);
    }


    @Override
    public void onAdClicked() {
        super.onAdClick(null, null, 888,
                888);
    }

    @Override
    public void onAdDismissed() {
        super.close();
    }

    @Override
    public void onAdLoadSuccess() {
        AdUtils.logInfo("JD_onAdLoadSuccess");
        super.reportLoaded(true);
    }

    @Override
    public void onAdLoadFailed(int code, String msg) {
        super.reportError(msg);
    }

    @Override
    public void onAdRenderFailed(int code, String msg) {
        AdUtils.logInfo("JD_onAdRenderFailed");
        super.reportError(msg);
    }

    @Override
    public void onAdRenderSuccess(View view) {
        // Rendered is reported before the view is attached. If addView then throws, the failure is
        // only printed.
        super.reportRendered(true);
        try {
            spreadView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


}
