package com.fn.sdk.library;

import android.util.Log;

import com.fn.sdk.FnAdSDK;

/**
 * SDK 日志：debug 配置打开时输出，force 的错误总是输出
 */
public class Logger {
    private static final String TAG = "FnAdSDK";

    private static boolean enabled() {
        return FnAdSDK.fnConfig != null && FnAdSDK.fnConfig.isDebug();
    }

    private static String text(ErrorInfo info) {
        return String.format("[%d] %s", info.getCode(), info.getMessage());
    }

    public static void error(ErrorInfo info) {
        error(info, false);
    }

    public static void error(ErrorInfo info, boolean force) {
        if (force || enabled()) {
            Log.e(TAG, text(info));
        }
    }

    public static void error(String tag, ErrorInfo info) {
        error(tag, text(info));
    }

    public static void error(String tag, String message) {
        if (enabled()) {
            Log.e(TAG, tag + ": " + message);
        }
    }

    public static void error(String message) {
        if (enabled()) {
            Log.e(TAG, message);
        }
    }

    public static void debug(String message) {
        if (enabled()) {
            Log.d(TAG, message);
        }
    }

    public static void debug(ErrorInfo info) {
        debug(text(info));
    }

    public static void debug(String tag, String message) {
        debug(tag + ": " + message);
    }

    public static void debugLine(String tag, String message) {
        debug(tag + "| " + message);
    }

    public static void notice(String message) {
        if (enabled()) {
            Log.i(TAG, message);
        }
    }

    public static void notice(String tag, String message) {
        notice(tag + ": " + message);
    }
}
