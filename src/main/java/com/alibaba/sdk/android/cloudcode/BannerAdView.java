/*
 * Banner ad view on top of CloudCodeBaseLoadView: it reports BANNER as its slot type, forwards the
 * base class's shown event to an app-supplied AdInteractListener, and wires click and close
 * handlers onto any ad view that implements AdClickable. Every listener call is guarded, so the
 * listener may stay unset.
 */
package com.alibaba.sdk.android.cloudcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.sdk.android.cloudcode.interact.AdActionListener;
import com.alibaba.sdk.android.cloudcode.load.CloudCodeBaseLoadView;
import com.alibaba.sdk.android.cloudcode.style.AdClickable;

public class BannerAdView extends CloudCodeBaseLoadView {

    protected AdInteractListener interactListener;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Base binding runs first; only AdClickable views get the banner handlers below, others
        // keep just the base wiring.
        super.bindAdViewEventListener(view);
        if (view != null && view instanceof AdClickable) {
            AdClickable adClickable = (AdClickable) view;
            adClickable.setAdClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    logger.d("click banner ad");
                    // The listener is handed to the controller before handleClick so the
                    // controller can route its action callbacks to the app; the app then gets
                    // onClicked followed by close, so a click is reported as a close too.
                    adController.setActionListener(interactListener);
                    adController.handleClick();

                    if (interactListener != null) {
                        interactListener.onClicked();
                    }
                    logger.d("close after click");
                    if (interactListener != null) {
                        interactListener.close();
                    }
                }
            });
            adClickable.setAdCloseListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    logger.d("");
                    // The close button only notifies the app; this view does not remove itself.
                    if (interactListener != null) {
                        interactListener.close();
                    }
                }
            });
        }
    }

    public void setAdInteractListener(AdInteractListener interactListener) {
        this.interactListener = interactListener;
    }

    @Override
    public AdSlotType slotType() {
        return AdSlotType.BANNER;
    }

    public interface AdInteractListener extends AdActionListener {
        void onShowed();

        void onClicked();

        void close();
    }
}
