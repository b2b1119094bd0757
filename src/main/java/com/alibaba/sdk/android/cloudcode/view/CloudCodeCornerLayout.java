/*
 * Clips child drawing to a rounded rectangle. The constructors read the corner radius from XML,
 * onSizeChanged rebuilds the clip path for the new size, and dispatchDraw applies that path around
 * child drawing. A radius of zero, the default, skips clipping.
 */
package com.alibaba.sdk.android.cloudcode.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.sdk.android.cloudcode.CloudCodeLog;
import com.alibaba.sdk.android.cloudcode.R;
import com.alibaba.sdk.android.logger.ILog;

/**
 * 带圆角的 FrameLayout，圆角半径由 cloud_code_cc_corner_radius 属性指定
 */
public class CloudCodeCornerLayout extends FrameLayout {

    protected ILog log = CloudCodeLog.getLogger(this);

    private RectF bounds;
    private Path clipPath = new Path();

    private float cornerRadius = 0;

    public CloudCodeCornerLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public CloudCodeCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public CloudCodeCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Needs bounds to be set already; onSizeChanged sets it before calling this.
     */
    private void updateClipPath() {
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        clipPath.close();
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.CloudCodeCornerLayout, 0, 0);
        // getDimension returns pixels, so 8dp at density 2 gives 16; if the attribute is absent,
        // the radius is 0.
        this.cornerRadius = ta.getDimension(R.styleable.CloudCodeCornerLayout_cloud_code_cc_corner_radius, 0);
        // Returns the TypedArray to the framework; it must not be read after this.
        ta.recycle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (cornerRadius > 0) {
            // Saving and restoring to this count limits the clip to the children, so the canvas
            // goes back unclipped.
            int savedCount = canvas.save();
            canvas.clipPath(clipPath);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(savedCount);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // In view-local coordinates, so a 200x100 layout gives a rect from (0,0) to (200,100).
        bounds = new RectF(0, 0, w, h);
        updateClipPath();
    }

}
