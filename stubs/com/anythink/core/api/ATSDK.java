/*
 * Stand-in for AnyThink's ATSDK (com.anythink.core.api): the SDK's start. There is no AnyThink server here, so
 * starting it has nothing to do; its ads are placeholders (AdPlaceholder).
 */
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {

    public static void init(Context context, String appId, String appKey) {
    }
}
