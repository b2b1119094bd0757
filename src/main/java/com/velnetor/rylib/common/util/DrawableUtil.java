package com.velnetor.rylib.common.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

/**
 * 按钮状态与圆角背景
 */
public class DrawableUtil {

    public static void setButtonEnabled(Button button, boolean enabled) {
        setEnabled(button, enabled);
    }

    /**
     * 不可用时按钮半透明
     */
    public static void setEnabled(Button button, boolean enabled) {
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1f : 0.5f);
    }

    public static Drawable createRoundedDrawable(Context context, String color, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(ScreenUtil.dp2px(context, radiusDp));
        return drawable;
    }
}
