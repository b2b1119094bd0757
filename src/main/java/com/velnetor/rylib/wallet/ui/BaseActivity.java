/*
 * Base for the wallet screens: a final onCreate fixes portrait orientation and no title bar,
 * restores the shared userId and thirdToken, registers the activity in ActivityStack and then
 * calls initView, initListener and initData in that order. The two static credentials are shared
 * by every subclass, written into each saved instance state, and overwritten only by non-empty
 * values from saved state or intent extras. A touch outside a focused EditText hides the soft
 * keyboard.
 */
package com.velnetor.rylib.wallet.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.velnetor.rylib.common.util.KeyboardUtil;
import com.velnetor.rylib.common.util.StringUtil;
import com.velnetor.rylib.wallet.b.WalletCallback;
import com.velnetor.rylib.wallet.manager.ActivityStack;
import com.velnetor.rylib.wallet.widget.TitleBar;

public abstract class BaseActivity extends FragmentActivity
        implements WalletCallback {
    /**
     * Set to this in onCreate just before initView, so subclasses can use it from initView onward.
     */
    protected FragmentActivity context;
    protected TitleBar titleBar;

    public static String userId;
    public static String thirdToken;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            setBaseInfo(savedInstanceState);
        }
        ActivityStack.getInstance().addActivity(this);
        setContentView(getLayoutId());

        // Intent extras are read after the saved state, so non-empty values in them win.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (StringUtil.isNotEmpty(extras.getString("thirdToken"))) {
                thirdToken = extras.getString("thirdToken");
            }
            if (StringUtil.isNotEmpty(extras.getString("userId"))) {
                userId = extras.getString("userId");
            }
        }

        context = this;
        // Views are found first so that listener and data setup in subclasses can rely on them.
        initView();
        initListener();
        initData(extras);
    }

    public void initView() {
    }

    public void initListener() {
    }

    protected void initData(Bundle extras) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            setBaseInfo(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("thirdToken", thirdToken);
        outState.putString("userId", userId);
    }

    private void setBaseInfo(Bundle savedInstanceState) {
        if (StringUtil.isNotEmpty(savedInstanceState.getString("thirdToken"))) {
            thirdToken = savedInstanceState.getString("thirdToken");
        }
        if (StringUtil.isNotEmpty(savedInstanceState.getString("userId"))) {
            userId = savedInstanceState.getString("userId");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                KeyboardUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true when the focused view is an EditText and the touch falls outside its bounds in
     * the window. For an EditText at (40, 300) sized 600 by 100, a touch at (700, 350) lies right
     * of 640 and hides the keyboard. Points exactly on an edge also count as outside because the
     * comparisons are strict.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityStack.getInstance().removeActivity(this);
    }
}
