package com.dorrobex.fnads.Ad;

import android.app.Activity;
import android.view.ViewGroup;

public interface AdLoader {

    /**
     * 加载广告
     * @param activity     当前Activity
     * @param adRemoteView 广告容器
     * @param posId        广告位ID
     */
    void loadAd(Activity activity, ViewGroup adRemoteView, String posId);
}
