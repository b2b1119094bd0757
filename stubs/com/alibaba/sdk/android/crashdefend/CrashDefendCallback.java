/* Stand-in for Alibaba Cloud's crash defend library (com.alibaba.sdk.android.crashdefend): its verdict on an SDK. */
package com.alibaba.sdk.android.crashdefend;

public interface CrashDefendCallback {
    void onSdkClosed(int crashCount);

    void onSdkStart(int crashLimit, int crashCount, int period);

    void onSdkStop(int crashLimit, int crashCount, int period, long restoreTime);
}
