/*
 * Hosts one ad resource view in an interstitial frame, with a click area and a close button,
 * inflated from a layout that each subclass chooses. Subclasses may override the padding hooks,
 * and initViews reads them during construction. Once addAdView has registered a Playable child,
 * the show, hide and destroy callbacks start, pause and stop that child. Without one, these
 * callbacks do nothing.
 */
package com.alibaba.sdk.android.cloudcode.style.interstitial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.sdk.android.cloudcode.R;
import com.alibaba.sdk.android.cloudcode.style.AdClickable;
import com.alibaba.sdk.android.cloudcode.style.AdLifecycle;
import com.alibaba.sdk.android.cloudcode.util.DisplayUtils;
import com.alibaba.sdk.android.cloudcode.view.CloudCodeFixRatioLayout;
import com.alibaba.sdk.android.cloudcode.view.Playable;

abstract public class InterstitialSingleResourceView extends FrameLayout implements AdClickable, AdLifecycle {
    private CloudCodeFixRatioLayout adResourceLayout;
    private Playable adView;
    private ImageView closeButton;

    public InterstitialSingleResourceView(Context context) {
        super(context);
        initViews(context, null, 0);
    }

    public InterstitialSingleResourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    /**
     * This runs from the superclass constructors, so getLayoutResId and the padding hooks are
     * called before any subclass field is set, and overrides must return constants. Each hook
     * value is in dp and is converted to pixels here.
     */
    protected void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, getLayoutResId(), this);
        // The inflated layout must contain both ids; otherwise the listener setters below throw a
        // NullPointerException.
        adResourceLayout = findViewById(R.id.frlAdResource);
        closeButton = findViewById(R.id.ivClose);

        setPadding(
                DisplayUtils.dp2px(getContainerPaddingTop(), getResources())
                , DisplayUtils.dp2px(getContainerPaddingLeft(), getResources())
                , DisplayUtils.dp2px(getContainerPaddingRight(), getResources())
                , DisplayUtils.dp2px(getContainerPaddingBottom(), getResources())
        );
    }

    protected abstract int getLayoutResId();

    public void addAdView(View v) {
        // The child fills the resource area. Only the last Playable child added is kept for
        // lifecycle control, and adding a child that is not Playable leaves any earlier one in
        // place.
        adResourceLayout.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (v instanceof Playable) {
            adView = (Playable) v;
        }
    }

    @Override
    public void onAdShow() {
        if (adView != null) {
            adView.start();
        }
    }

    @Override
    public void onAdHide() {
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onAdDestroy() {
        if (adView != null) {
            adView.stop();
        }
    }

    @Override
    public void setAdClickListener(View.OnClickListener adClickListener) {
        adResourceLayout.setOnClickListener(adClickListener);
    }

    @Override
    public void setAdCloseListener(View.OnClickListener closeListener) {
        closeButton.setOnClickListener(closeListener);
    }

    /**
     * 动态修改了布局及容器，可能需要调整这个里面的值
     */
    protected int getContainerPaddingTop() {
        return 10;
    }

    protected int getContainerPaddingLeft() {
        return 10;
    }

    protected int getContainerPaddingRight() {
        return 10;
    }

    protected int getContainerPaddingBottom() {
        return 60;
    }
}
