/*
 * A frame container that hands ad loading to a SimpleAdView and raises show and hide callbacks
 * from on-screen visibility. Slot settings can come from XML attributes at construction. Once
 * updatedAd marks content as present, layout, scroll and visibility changes, and detachment, each
 * recheck visibility. They fire onAdShow and reportShow on becoming visible and onAdHide on
 * leaving view. Detaching also destroys and releases the controller.
 */
package com.alibaba.sdk.android.cloudcode.load;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.alibaba.sdk.android.cloudcode.AdLoadListener;
import com.alibaba.sdk.android.cloudcode.AdSlot;
import com.alibaba.sdk.android.cloudcode.AdSlotType;
import com.alibaba.sdk.android.cloudcode.CloudCodeLog;
import com.alibaba.sdk.android.cloudcode.R;
import com.alibaba.sdk.android.cloudcode.util.DisplayUtils;
import com.alibaba.sdk.android.cloudcode.view.CloudCodeFixRatioLayout;
import com.alibaba.sdk.android.cloudcode.view2.AdViewDelegate;
import com.alibaba.sdk.android.cloudcode.view2.SimpleAdView;
import com.alibaba.sdk.android.logger.ILog;

public class CloudCodeBaseLoadView extends CloudCodeFixRatioLayout
        implements ViewTreeObserver.OnScrollChangedListener, AdViewDelegate {

    protected ILog logger = CloudCodeLog.getLogger(this);
    private boolean visible = false; // set to true when called updatedAd
    private boolean shown = false; // set to true when called adController.onAdShow

    /**
     * Created in init before any attribute is read, so the setAdSlot call from init and any later
     * call find it present.
     */
    protected SimpleAdView adController;


    public CloudCodeBaseLoadView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CloudCodeBaseLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CloudCodeBaseLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, 0);
    }

    /**
     * Does nothing until updatedAd has run. The local visible shadows the field and holds the
     * current on-screen state, so shown flips once per transition instead of firing on every
     * scroll.
     */
    private void checkVisibility() {
        if (visible) {
            boolean visible = DisplayUtils.isVisible(this);
            if (!shown && visible) {
                shown = true;
                logger.d("onShow when visible");
                adController.onAdShow();
                adController.reportShow();

                onAdShown();
            } else if (shown && !visible) {
                logger.d("hide ad view");
                shown = false;
                adController.onAdHide();
            }
        }
    }

    /**
     * Hook for subclasses, called right after each show report.
     */
    protected void onAdShown() {

    }

    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        adController = new SimpleAdView(context, this);
        // Load attributes
        final TypedArray array = context.obtainStyledAttributes(
                attrs, R.styleable.CloudCodeBaseLoadView, 0, 0);

        String slotId = array.getString(R.styleable.CloudCodeBaseLoadView_cloud_code_cc_slot_id);
        // Attribute value 0 maps to SPLASH and 1 to BANNER; a missing attribute gives -1 and, like
        // any other value, becomes UNKNOWN.
        int slotTypeIndex = array.getInt(R.styleable.CloudCodeBaseLoadView_cloud_code_cc_slot_type, -1);
        AdSlotType slotType;
        switch (slotTypeIndex) {
            case 0:
                slotType = AdSlotType.SPLASH;
                break;

            case 1:
                slotType = AdSlotType.BANNER;
                break;

            default:
                slotType = AdSlotType.UNKNOWN;
                break;
        }
        int loopInterval = array.getInt(R.styleable.CloudCodeBaseLoadView_cloud_code_cc_loop_interval, 0);
        // The TypedArray is recycled only after every attribute has been read.
        array.recycle();

        // Without a non-empty slot id no slot is set here, so a caller supplies one through
        // setAdSlot.
        if (slotId != null && !slotId.isEmpty()) {
            AdSlot slot = new AdSlot.Builder().slotId(slotId).slotType(slotType)
                    .loopInterval(loopInterval).build();
            setAdSlot(slot);
        }
    }


    @Override
    public AdSlotType slotType() {
        return null;
    }


    @Override
    public void addAdView(View adView) {
        // Any previous ad view is dropped first, so a null argument just clears the container.
        removeAllViews();
        if (adView != null) {
            addView(adView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER));
        }
    }

    @Override
    public void bindAdViewEventListener(View view) {
        //do nothing
    }

    @Override
    public void updatedAd() {
        visible = true;
        boolean isVisible = DisplayUtils.isVisible(this);
        if (isVisible) {
            shown = true;
            logger.d("updatedAd when visible");
            adController.onAdShow();
            adController.reportShow();

            onAdShown();
        } else if (shown) { // view was visible and become invisible
            shown = false;
            logger.d("updatedAd hide view");
            adController.onAdHide();
        }
    }


    public void loadAd() {
        adController.loadAd();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow so the observer does not keep calling
        // back into a detached view.
        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDetachedFromWindow();
        logger.d("onDetachedFromWindow");
        // Runs before destroy and release so any hide transition is reported while the controller
        // is still live.
        checkVisibility();
        adController.onAdDestroy();
        adController.release();
    }

    public void setAdSlot(AdSlot slot) {
        adController.setAdSlot(slot);
    }

    public void setAdLoadListener(AdLoadListener listener){
        adController.setAdLoadListener(listener);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A layout pass can change size or position, which can move the view onto or off the
        // screen.
        checkVisibility();
    }

    @Override
    public void onScrollChanged() {
        checkVisibility();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        checkVisibility();
    }
}
