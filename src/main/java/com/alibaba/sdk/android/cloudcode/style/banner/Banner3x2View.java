/*
 * Lays out an ad banner whose padding, margins and text sizes are scaled from one of three preset
 * shapes, chosen by the aspect ratio the parent offers. On each measure pass resolveMetrics turns
 * the measure specs into a width and height, and pickMetrics picks and scales a Sizing. onMeasure
 * then applies that Sizing to the inflated children before measuring them at the exact chosen
 * size. Ad content goes into the resource frame through addAdView, and if it is Playable the
 * lifecycle callbacks start, pause and stop it.
 */
package com.alibaba.sdk.android.cloudcode.style.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.cloudcode.R;
import com.alibaba.sdk.android.cloudcode.style.AdClickable;
import com.alibaba.sdk.android.cloudcode.style.AdLifecycle;
import com.alibaba.sdk.android.cloudcode.view.CloudCodeFixRatioLayout;
import com.alibaba.sdk.android.cloudcode.view.Playable;

public class Banner3x2View extends FrameLayout implements AdClickable, AdLifecycle {
    private ImageView closeButton;
    private TextView titleView;
    private TextView subTitleView;
    private CloudCodeFixRatioLayout adResourceLayout;
    private Playable adView;

    /**
     * Presets keyed by base width and height; their text and margin values are pixels for a
     * 360-wide banner, and their own width and height stay zero. Ratios at 360 width: 640x100
     * gives 56.25, 750x160 gives 76.8 and 600x150 gives 90. They are shared statics, so
     * pickMetrics only derives copies from them.
     */
    private static final Sizing sizing640x100 = new Sizing(640, 100, 4, 16, 12, 0, 0);
    private static final Sizing sizing750x160 = new Sizing(750, 160, 6, 18, 14, 0, 0);
    private static final Sizing sizing600x150 = new Sizing(600, 150, 8, 18, 14, 0, 0);

    public Banner3x2View(Context context) {
        super(context);
        initViews(context, null, 0);
    }

    public Banner3x2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    /**
     * 基于 360 宽计算宽高比
     */
    public static float computeRatio(float w, float h) {
        // A zero width yields ratio 0, which pickMetrics treats as the flattest shape.
        if (w == 0) {
            return 0;
        }
        // Returns the height this shape would have at a width of 360, e.g. 100/640*360 = 56.25.
        return h / w * 360f;
    }

    /**
     * EXACTLY and AT_MOST both take the offered size as the banner size, so the view fills an
     * AT_MOST bound rather than wrapping its content; UNSPECIFIED falls back to the screen size.
     */
    private Sizing resolveMetrics(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int measuredWidth;
        int measuredHeight;
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                measuredWidth = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                measuredWidth = widthSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                measuredWidth = getResources().getDisplayMetrics().widthPixels;
                break;
            default:
                return pickMetrics(0, 0);
        }
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                measuredHeight = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                measuredHeight = heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                measuredHeight = getResources().getDisplayMetrics().heightPixels;
                break;
            default:
                measuredHeight = 0;
        }
        return pickMetrics(measuredWidth, measuredHeight);
    }

    /**
     * Bands on the 360-based ratio: below 55.25 the banner is flatter than 640x100, so width is
     * cut to 360*height/56.25 and values scale by height/56.25. Up to 66.525 (midpoint to 76.8),
     * 640x100 scales by width/360. Up to 83.4, 750x160 scales by height if the ratio is under
     * 76.8, else by width. Up to 91, 600x150 scales by height/90. Above that, height is clamped to
     * width/360*90.
     */
    private static Sizing pickMetrics(float width, float height) {
        float ratio = computeRatio(width, height);

        if (ratio < sizing640x100.getRatio() - 1) {
            // 根据高度计算宽度
            float resizeRatio = height / sizing640x100.getRatio();
            // E.g. 1080x150 gives ratio 50, scale 2.667 and width 960, so the banner narrows while
            // keeping its full height.
            return sizing640x100.withSize(360 * resizeRatio, height).scale(resizeRatio);
        } else if (ratio < (sizing640x100.getRatio() + sizing750x160.getRatio()) / 2) {
            // 按宽度缩放
            float resizeRatio = width / 360;
            return sizing640x100.withSize(width, height).scale(resizeRatio);
        } else if (ratio < (sizing750x160.getRatio() + sizing600x150.getRatio()) / 2) {
            // Both branches keep the offered width and height and differ only in scale factor.
            // E.g. 1080x200 gives ratio 66.67, so 750x160 is scaled by 200/76.8 ≈ 2.6 and the
            // title's 18 becomes about 46.9 px.
            if (ratio < sizing750x160.getRatio()) {
                // 按高度缩放
                return sizing750x160.withSize(width, height).scale(height / sizing750x160.getRatio());
            } else {
                // 按宽度缩放
                float resizeRatio = width / 360;
                return sizing750x160.withSize(width, height).scale(resizeRatio);
            }
        } else if (ratio < sizing600x150.getRatio() + 1) {
            return sizing600x150.withSize(width, height).scale(height / sizing600x150.getRatio());
        } else {
            // 根据宽度计算高度
            float resizeRatio = width / 360;
            // E.g. 1080x400 gives ratio 133 and scale 3, so height shrinks to 270 and the title
            // becomes 54 px.
            return sizing600x150.withSize(width, resizeRatio * sizing600x150.getRatio()).scale(resizeRatio);
        }
    }

    /**
     * Runs from the constructors, so an overridden getLayoutResId runs before subclass fields are
     * set. The inflated layout must supply btnClose, tvTitle, tvSubTitle and frlAdResource here,
     * plus llText used by onMeasure.
     */
    protected void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, getLayoutResId(), this);
        closeButton = findViewById(R.id.btnClose);
        titleView = findViewById(R.id.tvTitle);
        subTitleView = findViewById(R.id.tvSubTitle);
        adResourceLayout = findViewById(R.id.frlAdResource);
    }

    public void setTitles(String title, String subTitle) {
        titleView.setText(title);
        subTitleView.setText(subTitle);
    }

    /**
     * The view fills the resource frame. Only the last added Playable is kept for lifecycle calls;
     * adding a non-Playable view leaves an earlier one in place.
     */
    public void addAdView(View view) {
        adResourceLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (view instanceof Playable) {
            adView = (Playable) view;
        }
    }

    @Override
    public void onAdShow() {
        // Without a Playable ad view, show, hide and destroy do nothing.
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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Sizing sizing = resolveMetrics(widthMeasureSpec, heightMeasureSpec);

        // Every value set below must be in place before super.onMeasure, which reads this padding,
        // the margins and the text sizes while measuring the children in the same pass. The int
        // casts drop fractions.
        setPadding((int) sizing.getPaddingX(), (int) sizing.getPaddingY(), (int) sizing.getPaddingX(), (int) sizing.getPaddingY());

        ViewGroup.LayoutParams subTitleParams = findViewById(R.id.tvSubTitle).getLayoutParams();
        if (subTitleParams instanceof MarginLayoutParams) {
            ((MarginLayoutParams) subTitleParams).topMargin = (int) sizing.getTopMargin();
        }
        ViewGroup.LayoutParams textParams = findViewById(R.id.llText).getLayoutParams();
        if (textParams instanceof MarginLayoutParams) {
            ((MarginLayoutParams) textParams).leftMargin = (int) sizing.getLeftMargin();
        }
        ((TextView) findViewById(R.id.tvTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, sizing.getTitleSize());
        ((TextView) findViewById(R.id.tvSubTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, sizing.getSubTitleSize());

        // Forcing EXACTLY specs makes the measured size the computed Sizing size, even where that
        // is smaller than the offered space.
        super.onMeasure(MeasureSpec.makeMeasureSpec((int) sizing.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) sizing.getHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    public void setAdClickListener(OnClickListener listener) {
        // Clicks anywhere on the banner go to the ad listener; the close button has its own
        // listener.
        setOnClickListener(listener);
    }

    @Override
    public void setAdCloseListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    /**
     * Subclasses can override this to inflate another layout that has the same view ids.
     */
    protected int getLayoutResId() {
        return R.layout.cloud_code_view_banner_default;
    }

    /**
     * Holds one preset's base shape and its derived layout values; scale and withSize return new
     * instances and leave the original untouched.
     */
    private static class Sizing {
        private float width;
        private float height;
        private final float baseWidth;
        private final float baseHeight;
        private float leftMargin = 12;
        private float topMargin;
        private float titleSize;
        private float subTitleSize;
        private float paddingX;
        private float paddingY;

        private Sizing(float width, float height, float baseWidth, float baseHeight, float leftMargin, float topMargin, float titleSize, float subTitleSize, float paddingX, float paddingY) {
            this.width = width;
            this.height = height;
            this.baseWidth = baseWidth;
            this.baseHeight = baseHeight;
            this.leftMargin = leftMargin;
            this.topMargin = topMargin;
            this.titleSize = titleSize;
            this.subTitleSize = subTitleSize;
            this.paddingX = paddingX;
            this.paddingY = paddingY;
        }

        /**
         * Used for presets: width and height stay 0 and leftMargin keeps its default of 12.
         */
        public Sizing(float baseWidth, float baseHeight, float topMargin, float titleSize, float subTitleSize, float paddingX, float paddingY) {
            this.baseWidth = baseWidth;
            this.baseHeight = baseHeight;
            this.topMargin = topMargin;
            this.titleSize = titleSize;
            this.subTitleSize = subTitleSize;
            this.paddingX = paddingX;
            this.paddingY = paddingY;
        }

        public float getWidth() {
            return width;
        }

        /**
         * Keeps width, height and base size, multiplying only the margins, text sizes and padding.
         */
        public Sizing scale(float scale) {
            return new Sizing(width, height, baseWidth, baseHeight,
                    leftMargin * scale,
                    topMargin * scale,
                    titleSize * scale,
                    subTitleSize * scale,
                    paddingX * scale,
                    paddingY * scale
            );
        }

        public Sizing withSize(float width, float height) {
            return new Sizing(width, height, baseWidth, baseHeight, leftMargin, topMargin, titleSize, subTitleSize, paddingX, paddingY);
        }

        public float getHeight() {
            return height;
        }

        /**
         * 基于 360 宽计算宽高比
         */
        public float getRatio() {
            // Depends only on the base size, so scaled copies share their preset's ratio and band
            // thresholds.
            return Banner3x2View.computeRatio(baseWidth, baseHeight);
        }

        public float getLeftMargin() {
            return leftMargin;
        }

        public float getTopMargin() {
            return topMargin;
        }

        public float getTitleSize() {
            return titleSize;
        }

        public float getSubTitleSize() {
            return subTitleSize;
        }

        public float getPaddingX() {
            return paddingX;
        }

        public float getPaddingY() {
            return paddingY;
        }
    }
}
