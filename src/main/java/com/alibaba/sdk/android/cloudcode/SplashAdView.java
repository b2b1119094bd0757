/*
 * Splash ad view on top of CloudCodeBaseLoadView: it reports SPLASH as its slot type, passes the
 * base class's shown event to an app-supplied SplashAdInteractListener, and binds click, jump and
 * time-over handlers onto an ad view that implements SplashAdListeners. Each handler checks the
 * listener for null first.
 */
package com.alibaba.sdk.android.cloudcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.sdk.android.cloudcode.interact.AdActionListener;
import com.alibaba.sdk.android.cloudcode.load.CloudCodeBaseLoadView;
import com.alibaba.sdk.android.cloudcode.style.splash.SplashAdListeners;

public class SplashAdView extends CloudCodeBaseLoadView {

    protected SplashAdInteractListener interactListener;

    public SplashAdView(Context context) {
        super(context);
    }

    public SplashAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAdShown() {
        super.onAdShown();

        if (interactListener != null) {
            interactListener.onShowed();
        }
    }

    @Override
    public void bindAdViewEventListener(View view) {
        // Base binding runs first; views lacking SplashAdListeners get no splash handlers.
        super.bindAdViewEventListener(view);
        if (view != null && view instanceof SplashAdListeners) {
            SplashAdListeners splashListeners = (SplashAdListeners) view;
            splashListeners.setAdClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    logger.d("click splash ad");
                    // The listener goes to the controller before handleClick so its action
                    // callbacks reach the app; unlike the banner, a click reports no close,
                    // leaving the app to decide when the splash ends.
                    adController.setActionListener(interactListener);
                    adController.handleClick();
                    if (interactListener != null) {
                        interactListener.onClicked();
                    }

                }
            });
            splashListeners.setAdJumpListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    logger.d("");
                    if (interactListener != null) {
                        interactListener.jump();
                    }
                }
            });
            // The time-over signal is delivered as an OnClickListener callback and passed on as
            // onTimeOver; the jump handler likewise only forwards to jump().
            splashListeners.setAdTimeOverListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    logger.d("time over");
                    if (interactListener != null) {
                        interactListener.onTimeOver();
                    }
                }
            });
        }
    }

    @Override
    public AdSlotType slotType() {
        return AdSlotType.SPLASH;
    }

    public void setAdInteractListener(SplashAdInteractListener interactListener) {
        this.interactListener = interactListener;
    }

    /**
     * App callbacks for the splash; the AdActionListener part reaches the controller through
     * setActionListener on each click.
     */
    public interface SplashAdInteractListener extends AdActionListener {
        void onShowed();

        void onClicked();

        void jump();

        void onTimeOver();
    }
}
