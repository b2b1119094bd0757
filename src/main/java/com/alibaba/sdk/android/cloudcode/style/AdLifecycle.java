/*
 * Callbacks an ad receives as it is shown, hidden and destroyed.
 */
package com.alibaba.sdk.android.cloudcode.style;

/**
 * 广告生命周期管理
 */

public interface AdLifecycle {

    void onAdShow();

    void onAdHide();

    void onAdDestroy();
}
