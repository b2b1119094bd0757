package com.velnetor.rylib.common.util;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class ClickUtil {
    private static long lastClickTime;

    /**
     * 距上次点击不到一秒
     */
    public static boolean isFastClick() {
        return isFastClick(1000);
    }

    /**
     * 距上次点击不到半秒
     */
    public static boolean isFastDoubleClick() {
        return isFastClick(500);
    }

    private static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - lastClickTime;
        lastClickTime = now;
        return 0 < elapsed && elapsed < interval;
    }
}
