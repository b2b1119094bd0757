package com.jalnotra.open;

import adview.core.ads.NativeAdController;
import adview.core.callback.NativeAdCallback;

import android.content.Context;
import android.text.TextUtils;

import com.jalnotra.open.interfaces.AdViewNativeListener;
import com.jalnotra.utils.AdUtils;

import java.util.ArrayList;

/**
 * Wraps one NativeAdController. The requested size is remembered even before the controller
 * exists.
 */
public class NativeManagerImpl implements NativeManager {
	private NativeAdController nativeAd;
	/**
	 * -9 means that no size has been set. requestAd applies a size only when both dimensions
	 * differ from -9.
	 */
	private int adWidth = -9;
	private int adHeight = -9;
	private AdViewNativeListener nativeListener;

	/**
	 * The controller is kept after being destroyed, so a later requestAd still calls into it.
	 */
	@Override
	public void destroy() {
		if (nativeAd != null)
			nativeAd.destroyNativeAd();
	}

	@Override
	public void loadNativeAd(Context activity, String publisherId, String mAdSpaceId) {
		if (TextUtils.isEmpty(publisherId) || TextUtils.isEmpty(mAdSpaceId)) {
			AdUtils.logInfo("appId或者posId参数不正确，请传入正确值后再试！");
			return;
		}
		nativeAd = new NativeAdController(activity, publisherId, mAdSpaceId);
		// Binds a listener that was set before loading.
		setNativeListener(nativeListener);

	}

	@Override
	public void requestAd(int n) {
		if (nativeAd != null) {
			// Re-applies the stored size before every request, so a size set before loadNativeAd
			// still takes effect.
			if(adWidth!=-9&&adHeight!=-9){
				nativeAd.setNativeSize(adWidth, adHeight);
			}
			nativeAd.requestAd(n);
		}

	}

	@Override
	public void setAdAct(int adAct) {
		if (nativeAd != null) {
			nativeAd.setAdAct(adAct);
		}
	}

	@Override
	public void setAdSize(int width, int height) {
		// Stored even without a controller. Passing -9 for either dimension stops requestAd from
		// applying any size.
		adWidth = width;
		adHeight = height;
		if(nativeAd!=null){
			nativeAd.setNativeSize(width, height);
		}	
	}

	@Override
	public void setBrowserType(int type) {
		if (nativeAd != null) {
			nativeAd.setBrowserType(type);
		}

	}

	@Override
	public void setNativeListener(final AdViewNativeListener nativeListener) {
		this.nativeListener = nativeListener;
		if (nativeAd != null) {
			nativeAd.setNativeAdCallBack(new NativeAdCallback() {

				@Override
				public void onNativeAdReceived(ArrayList<NativeAd> nativeAds) {
					if (nativeListener != null) {
						nativeListener.onNativeAdReceived(nativeAds);
					}

				}

				@Override
				public void onNativeAdReceiveFailed(String reason) {
					if (nativeListener != null) {
						nativeListener.onNativeAdReceiveFailed(reason);
					}
				}
			});
		}
	}
}
