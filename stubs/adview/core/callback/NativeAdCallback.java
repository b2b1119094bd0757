/*
 * Stand-in for the AdView core's native callback (adview.core.callback.NativeAdCallback in ad_adview.jar).
 */
package adview.core.callback;

import com.jalnotra.open.NativeAd;

import java.util.ArrayList;

public interface NativeAdCallback {

    void onNativeAdReceived(ArrayList<NativeAd> nativeAds);

    void onNativeAdReceiveFailed(String reason);
}
