/*
 * Stand-in for YD's YdVideo (com.yd.ydsdk): a rewarded video for a slot key, made by its Builder.
 * requestRewardVideo answers onVideoPrepared, after which it is ready (or onAdFailed for a "nofill" key); show
 * puts the placeholder on screen: onAdShow, onAdClick on a click, and on close onVideoCompleted and onVideoReward
 * when it was played to its end (else onSkipVideo), then onAdClose.
 */
package com.yd.ydsdk;

import android.content.Context;

import com.yd.base.interfaces.AdViewVideoListener;
import com.yd.config.exception.YdError;

import placeholder.AdPlaceholder;

public class YdVideo {

    public static class Builder {

        private final Context mContext;
        private String mKey;
        private AdViewVideoListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setKey(String key) {
            mKey = key;
            return this;
        }

        public Builder setVideoListener(AdViewVideoListener listener) {
            mListener = listener;
            return this;
        }

        public YdVideo build() {
            return new YdVideo(this);
        }
    }

    private final Context mContext;
    private final String mKey;
    private final AdViewVideoListener mListener;
    private boolean mReady;

    private YdVideo(Builder builder) {
        mContext = builder.mContext;
        mKey = builder.mKey;
        mListener = builder.mListener;
    }

    public void requestRewardVideo() {
        AdPlaceholder.load(mKey, () -> {
            mReady = true;
            mListener.onVideoPrepared();
        }, () -> mListener.onAdFailed(new YdError(204, "no fill")));
    }

    public boolean isReady() {
        return mReady;
    }

    public void show() {
        mReady = false;
        new AdPlaceholder(mContext, "YD", mKey, new AdPlaceholder.Callback() {
            @Override
            public void onShow() {
                mListener.onAdShow();
            }

            @Override
            public void onClick() {
                mListener.onAdClick("");
            }

            @Override
            public void onClose(boolean played) {
                if (played) {
                    mListener.onVideoCompleted();
                    mListener.onVideoReward();
                } else {
                    mListener.onSkipVideo();
                }
                mListener.onAdClose();
            }
        }).show();
    }
}
