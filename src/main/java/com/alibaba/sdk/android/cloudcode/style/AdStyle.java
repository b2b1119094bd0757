/*
 * Describes an ad layout for one slot type. An implementation fills itself from a JSON material
 * object and can write that content back as JSON. It lists the media items it shows and builds an
 * Android view from them for a given ad.
 */
package com.alibaba.sdk.android.cloudcode.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.sdk.android.cloudcode.AdSlotType;
import com.alibaba.sdk.android.cloudcode.load.AdData;
import com.alibaba.sdk.android.cloudcode.media.MediaItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告素材，用于将模板解析成实体展示在不同的广告位上
 */

public interface AdStyle {

    /**
     * 广告样式
     */
    String getStyle();

    /**
     * 在哪中广告位上显示广告
     */
    AdSlotType getAdSlotType();

    /**
     * 以json格式输出广告内容
     */
    String toJson();

    /**
     * 将json解析为广告内容
     */
    void parseJson(JSONObject jsonObject) throws JSONException;

    List<MediaItem> getMaterials();

    View createView(Context context, ViewGroup parent, AdData data);
}
