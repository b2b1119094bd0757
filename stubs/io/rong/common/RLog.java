/*
 * Stand-in for RongCloud's RLog (io.rong.common): the SDK's log, written to Logcat.
 */
package io.rong.common;

import android.util.Log;

public class RLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
