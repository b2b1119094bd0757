/*
 * Hosts one splash ad resource view with a skip button that counts down once per second on the
 * main thread. The count starts on show, pauses on hide and stops on destroy, in step with any
 * Playable child. When it reaches zero, the time-over listener fires. A click on the ad or on the
 * skip button ends the count before its own listener runs.
 */
package com.alibaba.sdk.android.cloudcode.style.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.alibaba.sdk.android.cloudcode.CloudCodeLog;
import com.alibaba.sdk.android.cloudcode.R;
import com.alibaba.sdk.android.cloudcode.style.AdLifecycle;
import com.alibaba.sdk.android.cloudcode.view.CloudCodeFixRatioLayout;
import com.alibaba.sdk.android.cloudcode.view.Playable;
import com.alibaba.sdk.android.logger.ILog;

abstract public class SplashSingleResourceView extends FrameLayout implements AdLifecycle, SplashAdListeners {
    private ILog logger = CloudCodeLog.getLogger(this);
    private CloudCodeFixRatioLayout adResourceLayout;
    private Playable adView;

    private Button jumpButton;
    private boolean countingDown = false;
    private int countDown = 5;
    private OnClickListener timeOverListener;
    /**
     * Message 1 carries the remaining seconds in arg1. Each message shows that number and posts
     * the next one a second later, while an arg1 of 0 shows the plain label and fires the
     * time-over listener instead. Starting at 5, the button shows 5s, 4s, 3s, 2s and 1s, and
     * time-over comes about five seconds later.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Keeping the latest value lets a hidden ad resume from it. For example, if the ad
                // is hidden while showing 3s, the next show restarts at 3s.
                countDown = msg.arg1;
                if (msg.arg1 == 0) {
                    jumpButton.setText("跳过");
                    if (timeOverListener != null) {
                        timeOverListener.onClick(SplashSingleResourceView.this);
                    }
                } else {
                    jumpButton.setText("跳过 " + msg.arg1 + "s");
                    handler.sendMessageDelayed(handler.obtainMessage(1, msg.arg1 - 1, 0), 1000);
                }
            }
        }
    };


    public SplashSingleResourceView(Context context) {
        super(context);
        initViews(context, null, 0);
    }

    public SplashSingleResourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    private void startCountDown() {
        // A count that has already ended, through time-over or a skip, is not restarted. The flag
        // stops a second show from starting a second chain of messages.
        if (countDown == 0) {
            return;
        }

        if (countingDown) {
            return;
        }

        countingDown = true;
        handler.sendMessage(handler.obtainMessage(1, countDown, 0));
    }

    private void stopCountDown() {

        handler.removeMessages(1);
        countingDown = false;
    }

    private void skipAd() {
        stopCountDown();
        // Zeroing the count stops later shows from restarting the countdown, so time-over can no
        // longer fire.
        countDown = 0;
        jumpButton.setText("跳过");
    }


    protected void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        // This is called from the constructors, so an override of getLayoutRes must not rely on
        // subclass fields. The layout must contain both ids.
        inflate(context, getLayoutRes(), this);

        jumpButton = findViewById(R.id.btnJump);
        adResourceLayout = findViewById(R.id.frlAdResource);
    }

    public void addAdView(View adView) {

        adResourceLayout.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (adView instanceof Playable) {
            this.adView = (Playable) adView;
        }
    }

    protected int getLayoutRes() {
        return R.layout.cloud_code_view_splash_v_full;
    }

    @Override
    public void onAdShow() {
        startCountDown();
        if (adView != null) {
            adView.start();
        }
    }

    @Override
    public void onAdHide() {
        stopCountDown();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onAdDestroy() {
        stopCountDown();
        if (adView != null) {
            adView.stop();
        }
    }

    @Override
    public void setAdClickListener(final OnClickListener adClickListener) {
        adResourceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown stops before the caller's listener runs, so time-over cannot
                // follow a click.
                skipAd();
                adClickListener.onClick(v);
            }
        });
    }

    @Override
    public void setAdJumpListener(final OnClickListener jumpListener) {
        jumpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                skipAd();
                jumpListener.onClick(v);
            }
        });
    }

    @Override
    public void setAdTimeOverListener(OnClickListener timeOverListener) {
        this.timeOverListener = timeOverListener;
    }

    public void setCountDown(int countDown) {
        // Zero or negative values are ignored, which keeps the current count (5 by default).
        if (countDown > 0) {
            this.countDown = countDown;
        }
    }
}
