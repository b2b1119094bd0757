/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and that empties its text when that icon is tapped. Focus changes and text watching
 * both go through setClearIconVisible to add or remove the icon. It also offers a horizontal shake
 * animation.
 */
package com.velnetor.rylib.rp.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.util.ScreenUtil;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    private final int clearIcon = R.drawable._btn_close;
    private Drawable mClearDrawable;
    private boolean hasFocus;
    private OnFocusChangeListener onFocusChangeListener;

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    private void init() {
        setTextColor(getResources().getColor(R.color.black));
        // A right drawable set in XML takes priority. The built-in close icon is used only when
        // that slot is empty.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(clearIcon);
        }
        // setCompoundDrawables draws with the drawable's existing bounds, so without this call the
        // icon would have zero size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {

                // The tap must fall between the left edge of the icon area and the inner padding.
                // For example, with width 300, paddingRight 10 and totalPaddingRight 41, a tap
                // counts when 259 < x < 290.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    this.setText("");
                }
            }
        }

        // The event always reaches super, so the cursor and keyboard still behave normally after a
        // clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Saved so that onTextChanged can tell whether the icon should follow the text length.
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

        if (onFocusChangeListener != null) {
            // Forwards the focus change to the caller's listener, because this view registers
            // itself as the platform focus listener in init.
            onFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
        // Puts 7dp between the text and the icon, converted to pixels for the current screen.
        setCompoundDrawablePadding(ScreenUtil.dp2px(getContext(), 7));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFocus) {
            // Text set while the view is unfocused does not show the icon.
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }

    /**
     * The view moves between -10 and +10 px for 1000 ms. CycleInterpolator repeats the swing
     * counts times, so 5 gives 200 ms per swing.
     */
    public static Animation shakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    /**
     * This overload takes the nested interface type, so it stores the caller's listener without
     * replacing the platform registration made in init.
     */
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        this.onFocusChangeListener = listener;
    }

    public interface OnFocusChangeListener {
        void onFocusChange(View view, boolean hasFocus);
    }
}
