/*
 * Stand-in for Alibaba Cloud's crash defend library (com.alibaba.sdk.android.crashdefend), which stops an SDK that
 * made the app crash too often. No crashes are counted here: every SDK is told at once that it may start.
 */
package com.alibaba.sdk.android.crashdefend;

import android.content.Context;

public class CrashDefendApi {

    public static void registerCrashDefendSdk(Context context, String sdkId, String version, int crashLimit,
            int period, CrashDefendCallback callback) {
        callback.onSdkStart(crashLimit, 0, period);
    }
}
