/*
 * Stand-in for the Wannuo ad SDK's rewarded video screen (com.pelridex.sdk): a full-screen placeholder that
 * shows the slot id and the ad's title for the video's duration. A click opens the landing page (WebActivity)
 * on the ad's link; the close control, or back, closes it. Closed after the duration, the video is complete
 * and the reward is verified for the slot's user id and extra ("<userId>:<mediaExtra>").
 */
package com.pelridex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelridex.sdk.ad.model.AdInfo;
import com.pelridex.sdk.ad.web.WebActivity;

public class RewardVideoActivity extends Activity {

    /** The ad the next screen shows. */
    static WNRewardVideoAd ad;
    private WNRewardVideoAd mAd;
    private AdInfo.AdAsset mVideo;
    private long mShownAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAd = ad;
        mVideo = mAd.adInfo.nativeAd.assets.get(0);
        FrameLayout view = new FrameLayout(this);
        view.setId(R.id.wn_ad);
        view.setBackgroundColor(0xff43a047);
        view.setOnClickListener(v -> {
            mAd.listener.onAdClick();
            startActivity(new Intent(this, WebActivity.class).putExtra("title", mVideo.title)
                    .putExtra("link", mAd.adInfo.nativeAd.link.url));
        });
        TextView label = new TextView(this);
        label.setText("Wannuo rewarded video\n" + mAd.slot.slotId + "\n" + mVideo.title + "\n"
                + (int) mVideo.duration + " s");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        view.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(this);
        close.setId(R.id.wn_close);
        close.setText("\u2715");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(v -> close());
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(view);
        mShownAt = SystemClock.uptimeMillis();
        mAd.listener.onAdShow();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        if (SystemClock.uptimeMillis() - mShownAt >= mVideo.duration * 1000) {
            mAd.listener.onVideoComplete();
            mAd.listener.onRewardVerify(true, 1, mAd.slot.userId + ":" + mAd.slot.mediaExtra);
        }
        mAd.listener.onAdClose();
        finish();
    }
}
