/*
 * Stand-in for dydroid's (com.dydroid.ads) SDK start; the stand-in ads need nothing started.
 */
package com.dydroid.ads.c;

import android.content.Context;

public class ADLoader {

    public static void init(Context context, AdClientConfig config) {
    }
}
