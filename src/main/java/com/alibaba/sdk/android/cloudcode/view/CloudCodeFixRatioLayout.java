/*
 * Sizes itself and its children to a fixed width-to-height ratio taken from XML attributes or from
 * the setters. The constructors read the ratio and the pixel bounds once. onMeasure clamps the
 * padded space the parent offers by those bounds, fits the largest box of that ratio inside it,
 * and forces every child to exactly that box. onLayout then pins every child at the top-left
 * padding corner. When either ratio part is zero, both passes fall back to plain FrameLayout
 * behavior.
 */
package com.alibaba.sdk.android.cloudcode.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.sdk.android.cloudcode.CloudCodeLog;
import com.alibaba.sdk.android.cloudcode.R;
import com.alibaba.sdk.android.logger.ILog;

/**
 * 一个 FrameLayout 容器，能够自动拉伸到指定的高宽比例
 * ( 支持设置 maxWidth 、maxHeight 、minWidth 、minHeight 属性 )
 */
public class CloudCodeFixRatioLayout extends FrameLayout {

    protected ILog log = CloudCodeLog.getLogger(this);

    /**
     * A zero in either part turns off ratio sizing in both onMeasure and onLayout, which also
     * keeps the ratio divisions in onMeasure from dividing by zero.
     */
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    /**
     * Pixel bounds where zero means no bound, because every check in onMeasure tests for != 0;
     * they can only come from XML attributes.
     */
    private int maxWidth = 0;
    private int maxHeight = 0;

    private int minWidth = 0;
    private int minHeight = 0;

    public CloudCodeFixRatioLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public CloudCodeFixRatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public CloudCodeFixRatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Ratio parts are read as plain integers and bounds as dimension pixel sizes, each defaulting
     * to 0 when the attribute is absent.
     */
    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.CloudCodeFixRatioLayout, 0, 0);
        this.ratioWidth = ta.getInt(R.styleable.CloudCodeFixRatioLayout_cloud_code_cc_ratio_width, 0);
        this.ratioHeight = ta.getInt(R.styleable.CloudCodeFixRatioLayout_cloud_code_cc_ratio_height, 0);
        this.maxWidth = ta.getDimensionPixelSize(R.styleable.CloudCodeFixRatioLayout_cloud_code_cc_max_width, 0);
        this.maxHeight = ta.getDimensionPixelSize(R.styleable.CloudCodeFixRatioLayout_cloud_code_cc_max_height, 0);
        this.minWidth = ta.getDimensionPixelSize(R.styleable.CloudCodeFixRatioLayout_cloud_code_cc_min_width, 0);
        this.minHeight = ta.getDimensionPixelSize(R.styleable.CloudCodeFixRatioLayout_cloud_code_cc_min_height, 0);
        // The TypedArray goes back to the system pool here and must not be read after this call.
        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only a debug log: extra children are still measured and laid out, all at the same size
        // and position.
        if (this.getChildCount() > 1) {
            log.d("should not add more than one view");
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (ratioWidth == 0 || ratioHeight == 0) {
            super.onLayout(changed, left, top, right, bottom);
        } else {
            // Each child is placed at the padded top-left corner with its measured size, which
            // onMeasure forced to the ratio box, so the gravity and margins in layout params are
            // not applied.
            int count = getChildCount();
            int offsetX = getPaddingLeft();
            int offsetY = getPaddingTop();

            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                int measureWidth = child.getMeasuredWidth();
                int measureHeight = child.getMeasuredHeight();
                child.layout(offsetX, offsetY, offsetX + measureWidth, offsetY + measureHeight);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratioWidth == 0 || ratioHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;
        int realWidth;
        int realHeight;
        // Both sides are unbounded here, so the largest measured child width and height become the
        // available space.
        if (widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED) {
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            int childWidth = 0;
            int childHeight = 0;
            for (int i = 0; i < getChildCount(); ++i) {
                if (getChildAt(i).getMeasuredWidth() > childWidth) {
                    childWidth = getChildAt(i).getMeasuredWidth();
                }
                if (getChildAt(i).getMeasuredHeight() > childHeight) {
                    childHeight = getChildAt(i).getMeasuredHeight();
                }
            }
            width = childWidth;
            height = childHeight;
        } else if ((widthMode != MeasureSpec.UNSPECIFIED && widthSize == 0) ||
                (heightMode != MeasureSpec.UNSPECIFIED && heightSize == 0)) {
            // A bounded side of zero pixels collapses the box to 0x0, unless a min bound raises it
            // below.
            width = 0;
            height = 0;
        } else {
            // An unbounded side takes Integer.MAX_VALUE so the bounded side decides the ratio
            // comparison; for example, AT_MOST 1000 wide with 20px side padding and an unspecified
            // height gives width 960 and height MAX_VALUE.
            if (widthMode == MeasureSpec.UNSPECIFIED) {
                width = Integer.MAX_VALUE;
            } else {
                width = widthSize - getPaddingLeft() - getPaddingRight();
            }
            if (heightMode == MeasureSpec.UNSPECIFIED) {
                height = Integer.MAX_VALUE;
            } else {
                height = heightSize - getPaddingTop() - getPaddingBottom();
            }
        }

        // 适应约束
        if (maxWidth != 0) {
            width = Math.min(width, maxWidth);
        }
        if (maxHeight != 0) {
            height = Math.min(height, maxHeight);
        }
        // Minimums run after maximums, so a min larger than its max wins, and they also lift the
        // 0x0 case.
        if (minWidth != 0) {
            width = Math.max(width, minWidth);
        }
        if (minHeight != 0) {
            height = Math.max(height, minHeight);
        }

        // Divides each side by its ratio part and keeps the tighter side, deriving the other with
        // truncation; with 16:9 and 960x600, 960/16=60 is less than 600/9≈66.7, so the box is 960
        // by 960*9/16=540.
        if ((width * 1.0f / ratioWidth) > (height * 1.0f / ratioHeight)) {
            realHeight = height;
            realWidth = (int) (height * 1.0f * ratioWidth / ratioHeight);
        } else {
            realWidth = width;
            realHeight = (int) (width * 1.0f * ratioHeight / ratioWidth);
        }

        // 设置宽高
        this.setMeasuredDimension(
                realWidth + getPaddingLeft() + getPaddingRight(),
                realHeight + getPaddingTop() + getPaddingBottom());

        // 重新构造宽高参数
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(realWidth, MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY);
        // 设置所有子 view 的宽高信息
        for (int i = 0; i < getChildCount(); i++) {
            // Every child gets EXACTLY specs for the ratio box, whatever its own layout params ask
            // for.
            getChildAt(i).measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }

    /**
     * A zero turns off ratio sizing; requestLayout makes the next measure pass use the new value.
     */
    public void setRatioHeight(int ratioHeight) {
        this.ratioHeight = ratioHeight;
        requestLayout();
    }

    public void setRatioWidth(int ratioWidth) {
        this.ratioWidth = ratioWidth;
        requestLayout();
    }
}
