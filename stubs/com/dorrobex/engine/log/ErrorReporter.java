/*
 * Stand-in for the app engine's ErrorReporter (com.dorrobex.engine.log): errors go to the Android log.
 */
package com.dorrobex.engine.log;

import android.util.Log;

public class ErrorReporter {
    private static final String TAG = "engine";

    public void report(Exception error) {
        Log.e(TAG, error.getMessage(), error);
    }

    public void log(Exception error) {
        Log.w(TAG, error.getMessage(), error);
    }
}
