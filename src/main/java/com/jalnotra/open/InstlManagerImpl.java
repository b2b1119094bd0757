package com.jalnotra.open;

import adview.core.ads.InstlAdController;
import adview.core.callback.AdViewCallback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jalnotra.open.interfaces.AdViewInstlListener;
import com.jalnotra.utils.AdUtils;

/**
 * Wraps one InstlAdController. Every method does nothing until loadInstlAd has created it.
 */
public class InstlManagerImpl implements InstlManager {
	private InstlAdController instl;
	private AdViewInstlListener instlListener;


	@Override
	public void loadInstlAd(Context context, String publisherId,final String mAdSpaceId, boolean flag) {
		// A null or empty id only logs and returns, so an earlier controller stays in place.
		if (TextUtils.isEmpty(publisherId) || TextUtils.isEmpty(mAdSpaceId)) {
			AdUtils.logInfo("appId或者posId参数不正确，请传入正确值后再试！");
			return;
		}
		instl = new InstlAdController(context, publisherId, mAdSpaceId,flag);
		// Binds a listener that was set before loading.
		setInstlListener(instlListener);

	}

	@Override
	public void setInstlListener(final AdViewInstlListener instlListener) {
		this.instlListener = instlListener;
		// With no controller the listener is only stored until loadInstlAd binds it.
		if (instl != null) {
			instl.setOnAdInstlListener(new AdViewCallback() {

				@Override
				public void onAdRecieved(View adview) {
					if (instlListener != null) {
						instlListener.onAdReceived();
					}

				}

				@Override
				public void onAdClosedAd(View adview) {
					if (instlListener != null) {
						instlListener.onAdClosed();
					}

				}

				@Override
				public void onAdDisplayed(View adview) {
					if (instlListener != null) {
						instlListener.onAdDisplayed();
					}
				}

				// Unlike the banner, onAdReady is forwarded here. onRenderSuccess and
				// onAdSpreadPrepareClosed are still dropped.
				@Override
				public void onAdReady(View adview) {
					if (instlListener != null) {
						instlListener.onAdReady();
					}

				}

				@Override
				public void onAdRecieveFailed(View adview, String reason) {
					if (instlListener != null) {
						instlListener.onAdFailedReceived(reason);
					}
				}

				@Override
				public void onAdClicked(View adview) {
					if (instlListener != null) {
						instlListener.onAdClicked();
					}
				}

				@Override
				public void onRenderSuccess() {
					
				}

				@Override
				public void onAdSpreadPrepareClosed() {
					
				}
			});
		}
	}

	@Override
	public void showInstl(Activity activity) {
		if (instl != null) {
			instl.showInstl(activity);
		}
	}

	/**
	 * The field is not cleared, so later calls still reach the destroyed controller.
	 */
	@Override
	public void destroy() {
		if (instl != null) {
			instl.destroy();
		}
	}

	@Override
	public void setDisplayMode(int displayMode) {
		if(instl != null){
			instl.setDisplayMode(displayMode);
		}
	}


}
