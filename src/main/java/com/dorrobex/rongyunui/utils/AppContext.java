/*
 * Keeps the Application passed to set in a static weak reference, so get can hand it back later.
 */
package com.dorrobex.rongyunui.utils;

import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

public final class AppContext {
    private static WeakReference<Context> mReference;

    public static void set(Application context) {
        mReference = new WeakReference<>(context);
    }

    public static Context get() {
        // Null if set was never called or the context has been garbage collected.
        return null == mReference ? null : mReference.get();
    }
}
