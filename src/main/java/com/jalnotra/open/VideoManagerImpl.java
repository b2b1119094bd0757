package com.jalnotra.open;

import android.content.Context;
import android.text.TextUtils;

import app.ad.video.VideoAdListener;
import app.ad.video.VideoAdManager;

import com.jalnotra.open.interfaces.AdViewVideoListener;
import com.jalnotra.utils.AdUtils;

public class VideoManagerImpl implements VideoManager {
	private VideoAdManager video;
	private AdViewVideoListener videoListener;


	@Override
	public void loadVideoAd(Context context, String publisherId, String mAdSpaceId) {
		if (TextUtils.isEmpty(publisherId) || TextUtils.isEmpty(mAdSpaceId)) {
			AdUtils.logInfo("appId或者posId参数不正确，请传入正确值后再试！");
			return;
		}
		video = VideoAdManager.getInstance(context);
		setVideoListener(videoListener);
		video.init(publisherId, mAdSpaceId, false);
	}

	@Override
	public void setVideoListener(final AdViewVideoListener videoListener) {
		this.videoListener = videoListener;
		if (video != null) {
			video.setAdViewVideoInterface(new VideoAdListener() {

				@Override
				public void onReceivedVideo(String vast) {
					if (videoListener != null) {
						videoListener.onReceivedVideo();
					}
				}

				@Override
				public void onFailedReceivedVideo(String errInfo) {
					if (videoListener != null) {
						videoListener.onFailedReceivedVideo(errInfo);
					}
				}

				@Override
				public void onVideoReady(boolean fromCache) {
					if (videoListener != null) {
						videoListener.onVideoReady();
					}
				}

				@Override
				public void onVideoDownloadStart() {

				}

				@Override
				public void onVideoStartPlayed() {
					if (videoListener != null) {
						videoListener.onVideoStartPlayed();
					}
				}

				@Override
				public void onVideoClicked() {
					if (videoListener != null) {
						videoListener.onVideoClicked();
					}
				}

				@Override
				public void onVideoFinished() {
					if (videoListener != null) {
						videoListener.onVideoFinished();
					}
				}

				@Override
				public void onRewarded(String params) {
					if (videoListener != null) {
						videoListener.onRewarded(params);
					}
				}

				@Override
				public void onVideoClosed() {
					if (videoListener != null) {
						videoListener.onVideoClosed();
					}
				}
			});
		}
	}

	@Override
	public boolean isReady() {
		return video != null && video.isReady();
	}

	@Override
	public void playVideo(Context context) {
		if (video != null) {
			video.playVideo(context);
		}
	}

	@Override
	public void setVideoOrientation(int orientation) {
		if (video != null) {
			video.setVideoOrientation(orientation);
		}
	}

	@Override
	public void setVideoBackgroungColor(String color) {
		if (video != null) {
			video.setVideoBackgroundColor(color);
		}
	}

	@Override
	public void autoCloseEnable(boolean enable) {
		if (video != null) {
			video.autoCloseEnable(enable);
		}
	}
}
