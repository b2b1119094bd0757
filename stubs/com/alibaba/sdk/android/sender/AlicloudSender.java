/*
 * Stand-in for Alibaba Cloud's SDK info sender (com.alibaba.sdk.android.sender), which posts an SDK's id and
 * version to Alibaba's statistics. Nothing is sent from here.
 */
package com.alibaba.sdk.android.sender;

import android.content.Context;

public class AlicloudSender {

    public static void asyncSend(Context context, SdkInfo info) {
    }
}
