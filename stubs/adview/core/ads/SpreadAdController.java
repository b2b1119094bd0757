/*
 * Stand-in for the AdView core's splash controller (adview.core.ads.SpreadAdController in ad_adview.jar). It
 * puts a SpreadView in the app's container and lets the splash adapters of the slot's sources fill it (see
 * MediationController); their reports reach the AdViewCallback. On close the splash view is taken off.
 */
package adview.core.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import adview.core.callback.AdViewCallback;

import app.ad.data.AdItemBean;
import app.ads.callback.AdSpreadHolder;

import com.jalnotra.utils.SpreadView;

public class SpreadAdController extends MediationController implements AdSpreadHolder {

    private final SpreadView spreadView;
    private AdViewCallback callback;

    public SpreadAdController(Context context, String appId, String posId, ViewGroup container) {
        super(context, appId, posId);
        spreadView = new SpreadView(context);
        container.addView(spreadView, new ViewGroup.LayoutParams(-1, -1));
        request();
    }

    public void setOnAdSpreadListener(AdViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public SpreadView getSpreadView() {
        return spreadView;
    }

    @Override
    protected void onNoAd(String reason) {
        callback.onAdRecieveFailed(spreadView, reason);
    }

    @Override
    public void onReceived(AdItemBean agData, boolean isCache) {
        callback.onAdRecieved(spreadView);
    }

    @Override
    public void onReady(AdItemBean agData, boolean isCache) {
        callback.onRenderSuccess();
    }

    @Override
    public void onDisplay(AdItemBean agData, boolean isCache) {
        callback.onAdDisplayed(spreadView);
    }

    public void onAdClicked() {
        callback.onAdClicked(spreadView);
    }

    public void onAdClosed() {
        callback.onAdSpreadPrepareClosed();
        destroy();
        callback.onAdClosedAd(spreadView);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
        if (spreadView.getParent() != null) {
            ((ViewGroup) spreadView.getParent()).removeView(spreadView);
        }
    }

    /** The splash shows no count down, so the notify type changes nothing. */
    public void setSpreadNotifyType(int notifyType) {
    }

    public void setBackgroundDrawable(Drawable drawable) {
        spreadView.setBackground(drawable);
    }

    public void setBackgroundColor(int color) {
        spreadView.setBackgroundColor(color);
    }
}
