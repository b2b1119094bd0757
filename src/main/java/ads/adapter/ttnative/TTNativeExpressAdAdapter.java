/*
 * Loads express-template native ads through the TTAdSdk native API and adapts them to the
 * BaseAdAdapter callbacks. handleAd reads the app id, slot id and AdConfig from the Bundle and
 * starts a load with this object as listener. onNativeExpressAdLoad wraps each returned ad in a
 * map, starts its rendering and hands the list to onLoadSuccess, while onError reports failures.
 * renderExpressNativeAd attaches click, show, render and dislike callbacks to one ad and reports
 * click and impression URLs. It reuses the context stored by handleAd, so handleAd must run first.
 */
package ads.adapter.ttnative;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jalnotra.open.interfaces.AdNativeInteractionListener;
import com.jalnotra.utils.AdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.core.AdTracker;
import ads.core.adapter.BaseAdAdapter;
import ads.core.config.AdConfig;

public class TTNativeExpressAdAdapter extends BaseAdAdapter
        implements TTAdNative.NativeExpressAdListener {
    /**
     * Set by handleAd and later cast to Activity for the dislike callback, so it must be an
     * Activity before renderExpressNativeAd runs.
     */
    private Context context;
    /**
     * One map per loaded ad with keys nativeView, adItem and adType; destroyAd reads adItem back
     * from these maps.
     */
    private ArrayList<HashMap<String, Object>> adItems = new ArrayList<>();
    /**
     * Read from the interface entry of the Bundle; supplies the ad count and the accepted express
     * view size.
     */
    private AdConfig adParams;

    public TTNativeExpressAdAdapter() {
    }

    @Override
    protected void initAdapter(Context ctx) {
        AdUtils.logInfo("initAdapter AdTTAdNativeAdapter");

    }

    @Override
    public View getAdView() {
        // Views reach callers through the nativeView entries passed to onLoadSuccess, not through
        // this method.
        return null;
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        try {
            for (HashMap<String, Object> item : adItems) {
                ((TTNativeExpressAd) item.get("adItem")).destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void handleAd(Context ctx, Bundle bundle) {
        try {
            context = ctx;
            /**
             * 判断下类就知道有没有引入对应的支持库
             */
            if (AdUtils.checkClass("com.bytedance.sdk.openadsdk.TTNativeExpressAd")) {
                String appId = bundle.getString("appId");
                String posId = bundle.getString("posId");
                BaseAdAdapter.getTTAdConfig(ctx, appId);
                TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(ctx);

                // If the Bundle has no interface entry, adParams is null and the call to
                // getAdCount throws, which the catch below reports with the same not-found
                // message.
                adParams = (AdConfig) bundle.getSerializable("interface");
                // The load is asynchronous; results come back to this adapter through
                // onNativeExpressAdLoad or onError.
                adNative.loadNativeExpressAd(new AdSlot.Builder()
                        .setCodeId(posId)
                        .setSupportDeepLink(true)
                        .setAdCount(adParams.getAdCount())
                        .setExpressViewAcceptedSize(adParams.getNativeWidth(),
                                adParams.getNativeHeight())
                        .setSupportDeepLink(true)
                        .build(), this);

            } else {
                super.reportError("com.bytedance.sdk.openadsdk.TTNativeExpressAd not found");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            super.reportError("com.bytedance.sdk.openadsdk.TTNativeExpressAd not found");
        }

    }

    @Override

    public void onError(int code, String message) {
        // For example, code 5 with message abc is reported as TT error code=5;msg=abc.
        super.reportError("TT error code=" + code + ";msg=" + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        try {
            for (TTNativeExpressAd ad : list) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("nativeView", ad.getExpressAdView());
                map.put("adItem", ad);
                map.put("adType", 4);
                adItems.add(map);
                // Rendering starts here, and its outcome reaches whatever listener
                // renderExpressNativeAd has set on this ad.
                ad.render();
            }
            // The whole accumulated adItems list is passed, not only the ads from this callback.
            super.onLoadSuccess(adItems);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void renderExpressNativeAd(Object adObject,
                                      final AdNativeInteractionListener interactionListener) {
        TTNativeExpressAd ad = (TTNativeExpressAd) adObject;
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                try {
                    if (interactionListener != null) {
                        interactionListener.onNativeViewClicked(view);
                    }
                    // When getAdIndex returns 0 the click URLs are reported unchanged; when it
                    // returns 2, &sufid=2 is appended to the click URL string.
                    int sufId = getAdIndex(adObject);
                    if (adBean != null) {
                        AdTracker.reportOtherUrls(adBean.getCliUrls() + (sufId == 0 ? "" : "&sufid=" + sufId));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAdShow(View view, int type) {
                try {
                    if (interactionListener != null) {
                        interactionListener.onNativeViewDisplayed(view);
                    }
                    // Uses the same suffix rule as clicks, applied to the impression URLs.
                    int sufId = getAdIndex(adObject);
                    if (adBean != null) {
                        AdTracker.reportOtherUrls(adBean.getImpUrls() + (sufId == 0 ? "" : "&sufid=" + sufId));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (interactionListener != null) {
                    interactionListener.onNativeViewRenderFailed(msg);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (interactionListener != null) {
                    interactionListener.onNativeViewRendered(view);
                }
            }
        });
        // A context that is not an Activity throws ClassCastException here, and this method does
        // not catch it.
        ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {

            @Override
            public void onSelected(int position, String value) {
                // The view is detached only when a listener exists; a missing parent is caught,
                // and onAdClosed still fires.
                if (interactionListener != null) {
                    try {
                        View view = ad.getExpressAdView();
                        ViewGroup parent = (ViewGroup) view.getParent();
                        parent.removeView(view);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    interactionListener.onAdClosed(ad.getExpressAdView());
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {

            }

            @Override
            public void onShow() {

            }
        });

    }


}
