/*
 * Stand-in for the AdView core's helpers (com.jalnotra.utils.AdUtils in ad_adview.jar): log, class check,
 * screen metrics, a rounded colour background and the OAID that InitSDKManager keeps.
 */
package com.jalnotra.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.Log;

public class AdUtils {

    public static void logInfo(String msg) {
        Log.i("AdViewSDK", msg);
    }

    public static boolean checkClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static double getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** Screen width and height in pixels; the flags (real size, with the system bars) change nothing here. */
    public static int[] getWidthAndHeight(Context context, boolean real) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[] { metrics.widthPixels, metrics.heightPixels };
    }

    public static int[] getWidthAndHeight(Context context, boolean real, boolean withBars) {
        return getWidthAndHeight(context, real);
    }

    public static int getDaoHangHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    private static int dimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }

    public static Drawable getColorDrawable(Context context, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius((float) (getDensity(context) * 15));
        return drawable;
    }

    public static String getOAID(Context context) {
        return OuterValueTable.OAID;
    }
}
