/*
 * Stand-in for RongCloud push's RongPushClient (io.rong.push): registers the vendors' push channels (Xiaomi,
 * Huawei). Those channels are not rebuilt: pushes reach the device through the IM service's own channel
 * (see notification.PushMessageReceiver).
 */
package io.rong.push;

import android.content.Context;

public class RongPushClient {

    public static void registerMiPush(Context context, String appId, String appKey) {
    }

    public static void registerHWPush(Context context) {
    }
}
