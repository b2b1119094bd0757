/*
 * Stand-in for GDT's (Tencent Ads, com.qq.e) SDK manager; the stand-in ads need nothing started.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {

    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public void initWith(Context context, String appId) {
    }
}
