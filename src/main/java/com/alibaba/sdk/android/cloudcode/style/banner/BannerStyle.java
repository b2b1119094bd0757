/*
 * Banner style holding a title, a subtitle and one media resource. parseJson must run before
 * createView, toJson or getMaterials, since they rely on the resource it sets; AdStyleFactory
 * calls it right after construction.
 */
package com.alibaba.sdk.android.cloudcode.style.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.sdk.android.cloudcode.load.AdData;
import com.alibaba.sdk.android.cloudcode.media.GifItem;
import com.alibaba.sdk.android.cloudcode.media.ImageItem;
import com.alibaba.sdk.android.cloudcode.media.MediaItem;
import com.alibaba.sdk.android.cloudcode.media.VideoItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 3:2 的 Banner 广告位样式
 */

public class BannerStyle extends AbstractBannerStyle {

    private String title;
    private String subTitle;
    private MediaItem resource;

    @Override
    public View createView(Context context, ViewGroup parent, AdData data) {
        Banner3x2View themeView = new Banner3x2View(context);
        themeView.setTitles(title, subTitle);
        themeView.addAdView(resource.createView(context));
        return themeView;
    }

    @Override
    public void parseJson(JSONObject jsonObject) throws JSONException {
        // A missing key gives null, but a JSON null value can come back as the text "null", hence
        // the extra equals checks below.
        String pic = jsonObject.optString("pic", null),
                gif = jsonObject.optString("gif", null),
                video = jsonObject.optString("video", null);
        // Both titles are required: getString throws if either is missing.
        title = jsonObject.getString("title");
        subTitle = jsonObject.getString("subTitle");
        // The priority is pic, then gif, then video; {pic:"", gif:"a.gif", video:"b.mp4"} gives a
        // GifItem.
        if (pic != null && !pic.isEmpty() && !pic.equals("null")) {
            resource = new ImageItem(pic);
        } else if (gif != null && !gif.isEmpty() && !gif.equals("null")) {
            resource = new GifItem(gif);
        } else if (video != null && !video.isEmpty() && !video.equals("null")) {
            resource = new VideoItem(video);
        } else {
            // Having no usable resource is a parse error, so resource is not left null.
            throw new JSONException(" no resource found in " + jsonObject.toString());
        }
    }

    @Override
    public String getStyle() {
        return "3_2";
    }

    @Override
    public String toJson() {
        JSONObject result = new JSONObject();
        try {
            // The key follows the media type, matching the key parseJson read.
            switch (resource.getType()) {
                case IMAGE:
                    result.put("pic", resource.getSource());
                    break;
                case GIF:
                    result.put("gif", resource.getSource());
                    break;
                case VIDEO:
                    result.put("video", resource.getSource());
                    break;
            }
            result.put("title", title);
            result.put("subTitle", subTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    @Override
    public List<MediaItem> getMaterials() {
        List<MediaItem> resources = new ArrayList<>();
        resources.add(resource);
        return resources;
    }
}
