package com.jalnotra.open;

import adview.core.ads.SpreadAdController;
import adview.core.callback.AdViewCallback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotra.open.interfaces.AdViewSpreadListener;
import com.jalnotra.utils.AdUtils;

/**
 * Wraps one SpreadAdController. Setters and lifecycle calls do nothing until loadSpreadAd has
 * created it.
 */
public class SpreadManagerImpl implements SpreadManager {
	private SpreadAdController spread;
	private AdViewSpreadListener spreadListener;


	@Override
	public void loadSpreadAd(Context context, String publisherId,
							 String mAdSpaceId, ViewGroup viewGroup) {
		// A null or empty id logs and returns before viewGroup is used, so an earlier controller
		// stays in place.
		if (TextUtils.isEmpty(publisherId) || TextUtils.isEmpty(mAdSpaceId)) {
			AdUtils.logInfo("appId或者posId参数不正确，请传入正确值后再试！");
			return;
		}
		// viewGroup goes to the controller as given, including null.
		spread = new SpreadAdController(context, publisherId, mAdSpaceId, viewGroup);
		// Binds a listener that was set before loading.
		setSpreadListener(spreadListener);
	}

	@Override
	public void setSpreadListener(final AdViewSpreadListener spreadListener) {
		this.spreadListener = spreadListener;
		if (spread != null) {
			spread.setOnAdSpreadListener(new AdViewCallback() {

				@Override
				public void onAdRecieved(View adview) {
					if (spreadListener != null) {
						spreadListener.onAdReceived();
					}

				}

				@Override
				public void onAdClosedAd(View adview) {
					if (spreadListener != null) {
						spreadListener.onAdClosed();
					}
				}

				@Override
				public void onAdDisplayed(View adview) {
					if (spreadListener != null) {
						spreadListener.onAdDisplayed();
					}

				}

				// onAdReady is the only event not forwarded. Unlike the banner and interstitial,
				// render success and prepare-closed are passed on here.
				@Override
				public void onAdReady(View adview) {

				}

				@Override
				public void onAdRecieveFailed(View adview, String reason) {
					if (spreadListener != null) {
						spreadListener.onAdFailedReceived(reason);
					}


				}

				@Override
				public void onAdClicked(View adview) {
					if (spreadListener != null) {
						spreadListener.onAdClicked();
					}

				}

				@Override
				public void onRenderSuccess() {
					if (spreadListener != null) {
						spreadListener.onRenderSuccess();
					}
				}

				@Override
				public void onAdSpreadPrepareClosed() {
					if (spreadListener != null) {
						spreadListener.onAdSpreadPrepareClosed();
					}
				}
			});
		}
	}

	@Override
	public void onResume() {
		if (spread != null) {
			spread.onResume();
		}
	}

	@Override
	public void onPause() {
		if (spread != null) {
			spread.onPause();
		}
	}

	/**
	 * The field is not cleared, so later calls still reach the destroyed controller.
	 */
	@Override
	public void destroy() {
		if (spread != null) {
			spread.destroy();
		}

	}

	@Override
	public void setSpreadNotifyType(int mNotifyType) {
		if (spread != null) {
			spread.setSpreadNotifyType(mNotifyType);
		}
	}


	/**
	 * Called before loadSpreadAd, this has no effect and the value is not remembered for later.
	 */
	@Override
	public void setBackgroundDrawable(Drawable drawable) {
		if(spread!=null){
			spread.setBackgroundDrawable(drawable);
		}

	}

	@Override
	public void setBackgroundColor(int color) {
		if (spread!=null){
			spread.setBackgroundColor(color);
		}

	}

}
