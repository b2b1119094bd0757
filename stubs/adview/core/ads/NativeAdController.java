/*
 * Stand-in for the AdView core's native controller (adview.core.ads.NativeAdController in ad_adview.jar). It
 * lets the native adapters of the slot's sources load (see MediationController); their items come back as
 * NativeAd through the NativeAdCallback.
 */
package adview.core.ads;

import android.content.Context;

import ads.core.config.AdConfig;

import adview.core.callback.NativeAdCallback;

import com.jalnotra.open.NativeAd;

import java.util.ArrayList;

public class NativeAdController extends MediationController implements AdConfig, NativeAdCallback {

    private NativeAdCallback callback;
    private int adCount;
    private int nativeWidth;
    private int nativeHeight;

    public NativeAdController(Context context, String appId, String posId) {
        super(context, appId, posId);
    }

    public void setNativeAdCallBack(NativeAdCallback callback) {
        this.callback = callback;
    }

    public void setNativeSize(int width, int height) {
        nativeWidth = width;
        nativeHeight = height;
    }

    public void requestAd(int count) {
        adCount = count;
        request();
    }

    @Override
    public int getAdCount() {
        return adCount;
    }

    @Override
    public int getNativeWidth() {
        return nativeWidth;
    }

    @Override
    public int getNativeHeight() {
        return nativeHeight;
    }

    @Override
    protected void onNoAd(String reason) {
        onNativeAdReceiveFailed(reason);
    }

    @Override
    public void onNativeAdReceived(ArrayList<NativeAd> nativeAds) {
        callback.onNativeAdReceived(nativeAds);
    }

    @Override
    public void onNativeAdReceiveFailed(String reason) {
        callback.onNativeAdReceiveFailed(reason);
    }

    /** Opens a clicked ad the same way whatever the act or browser type. */
    public void setAdAct(int adAct) {
    }

    public void setBrowserType(int type) {
    }

    public void destroyNativeAd() {
        if (adapter != null) {
            adapter.destroyAd();
        }
    }
}
