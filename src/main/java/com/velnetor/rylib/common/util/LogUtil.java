package com.velnetor.rylib.common.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {
    private static final String TAG = "rylib";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg, Exception e) {
        Log.e(TAG, msg, e);
    }
}
