/*
 * Writes a throwable as "exception:" followed by class name, message and stack trace split by |,
 * or "null" when given none.
 */
package com.alibaba.sdk.android.cloudcode.util;

import android.util.Log;

public class ThrowableFormatter {
    public static String describeThrowable(Throwable throwable) {
        StringBuilder s = new StringBuilder();
        s.append("exception:").append(throwable == null ? "null" :
                throwable.getClass().getName() + "|" + throwable.getMessage() + "|" + Log.getStackTraceString(throwable));

        return s.toString();
    }
}
