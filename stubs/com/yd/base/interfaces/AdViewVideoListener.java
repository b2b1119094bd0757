/*
 * Stand-in for YD's AdViewVideoListener (com.yd.base.interfaces): a rewarded video's callbacks.
 */
package com.yd.base.interfaces;

import com.yd.config.exception.YdError;

public interface AdViewVideoListener {
    void onAdShow();

    void onAdFailed(YdError error);

    void onVideoReward();

    void onVideoPrepared();

    void onVideoCompleted();

    void onSkipVideo();

    void onAdClick(String downpoint);

    void onAdClose();
}
