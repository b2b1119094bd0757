/*
 * Stand-in for GDT's (com.qq.e) rewarded video: loadAD answers on the main looper with onADLoad and onVideoCached
 * (or onError for a "nofill" slot); showAD puts the placeholder ad on a full-screen dialog (show and expose); a
 * click on it is onADClick; its close is onADClose, after onVideoComplete and onReward when it was played to its
 * end.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.Collections;

import placeholder.AdPlaceholder;

public class RewardVideoAD {

    private final String posId;
    private final RewardVideoADListener listener;
    private final AdPlaceholder placeholder;

    public RewardVideoAD(Context context, String posId, final RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
        placeholder = new AdPlaceholder(context, "GDT", posId, new AdPlaceholder.Callback() {
            public void onShow() {
                listener.onADShow();
                listener.onADExpose();
            }

            public void onClick() {
                listener.onADClick();
            }

            public void onClose(boolean played) {
                if (played) {
                    listener.onVideoComplete();
                    listener.onReward(Collections.<String, Object>singletonMap("transId", posId));
                }
                listener.onADClose();
            }
        });
    }

    public void loadAD() {
        AdPlaceholder.load(posId, () -> {
            listener.onADLoad();
            listener.onVideoCached();
        }, () -> listener.onError(new AdError(5004, "no fill")));
    }

    public void showAD() {
        placeholder.show();
    }
}
