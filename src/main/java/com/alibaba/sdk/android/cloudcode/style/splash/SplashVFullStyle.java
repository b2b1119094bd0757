/*
 * Splash style with key "v_full" built around one media item. parseJson picks an image, GIF or
 * video URL and stores it in resource, which toJson and getMaterials read back. createView wraps
 * that media's view in a SplashVFullView together with the ad's countdown. parseJson must succeed
 * before the other methods, since resource is set nowhere else.
 */
package com.alibaba.sdk.android.cloudcode.style.splash;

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
 * 开屏全屏
 */
public class SplashVFullStyle extends SplashBaseStyle {
    private MediaItem resource;

    @Override
    public String getStyle() {
        return "v_full";
    }

    @Override
    public void parseJson(JSONObject json) throws JSONException {
        // Absent keys give null, and a JSON null may come back as the text "null"; both count as
        // no URL.
        String picUrl = json.optString("pic", null);
        String gifUrl = json.optString("gif", null);
        String videoUrl = json.optString("video", null);

        // Checked in order pic, gif, video, so when both "gif" and "video" are present the GIF is
        // kept.
        if (picUrl != null && !picUrl.isEmpty() && !picUrl.equals("null")) {
            resource = new ImageItem(picUrl);
        } else if (gifUrl != null && !gifUrl.isEmpty() && !gifUrl.equals("null")) {
            resource = new GifItem(gifUrl);
        } else if (videoUrl != null && !videoUrl.isEmpty() && !videoUrl.equals("null")) {
            resource = new VideoItem(videoUrl);
        } else {
            throw new JSONException(" no resource found in " + json.toString());
        }
    }

    @Override
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // Only the key for the stored type is written; an ImageItem with source s gives
            // {"pic":"s"}.
            switch (resource.getType()) {
                case IMAGE:
                    json.put("pic", resource.getSource());
                    break;
                case GIF:
                    json.put("gif", resource.getSource());
                    break;
                case VIDEO:
                    json.put("video", resource.getSource());
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public List<MediaItem> getMaterials() {
        // Builds a fresh one-element list on each call.
        List<MediaItem> materials = new ArrayList<>();
        materials.add(resource);
        return materials;
    }

    @Override
    public View createView(Context context, ViewGroup container, AdData adData) {
        SplashVFullView adView = new SplashVFullView(context);

        adView.addAdView(resource.createView(context));
        // The countdown comes from the ad data rather than the style JSON, so toJson does not
        // carry it.
        adView.setCountDown(adData.getCountDown());
        return adView;
    }
}
