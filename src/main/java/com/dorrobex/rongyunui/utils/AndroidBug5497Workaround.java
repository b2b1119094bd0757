/*
 * Shrinks an activity's root content view to the visible part of the window, so a soft keyboard
 * does not cover it. A global-layout listener on the content frame's first child recomputes the
 * visible height on each layout pass and, when it has changed, resizes that child and lays it out
 * again.
 */
package com.dorrobex.rongyunui.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {
    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }
    /**
     * This is the first child of android.R.id.content, so the content view must be set before
     * construction.
     */
    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> possiblyResizeChildOfContent(activity));
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent(Activity activity) {
        int usableHeightNow = computeUsableHeight(activity);
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // more than a quarter of the screen hidden: treat it as the soft keyboard being shown
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // E.g. root 1920, usable 1100: the difference of 820 exceeds 480, so height
                // becomes 1100; usable 1800 leaves 120, so 1920 is restored.
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight(Activity activity) {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int decorFrameTop = r.top;
        r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Adds the decor frame's top back, so the status bar area counts as usable height.
            return (r.bottom - r.top) + decorFrameTop;
        }else {
            return (r.bottom - r.top);
        }
    }
}
