/*
 * Stand-in for TT's (com.bytedance.sdk.openadsdk) ad manager: makes the ad loader for a context.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
