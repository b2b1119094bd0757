package com.alibaba.sdk.android.cloudcode.util;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

public class DisplayUtils {

    /**
     * view 是否显示在屏幕上：自身及父 view 可见，并且有一部分在可见区域内
     */
    public static boolean isVisible(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    public static int dp2px(int dp, Resources resources) {
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}
