/*
 * Shared base for interstitial styles that show one media item. parseJson picks an image, GIF or
 * video URL from the JSON and stores it in resource. toJson, getMaterials and the subclasses'
 * createView then read that field, so parseJson must succeed before any of them is called.
 */
package com.alibaba.sdk.android.cloudcode.style.interstitial;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.alibaba.sdk.android.cloudcode.media.GifItem;
import com.alibaba.sdk.android.cloudcode.media.ImageItem;
import com.alibaba.sdk.android.cloudcode.media.MediaItem;
import com.alibaba.sdk.android.cloudcode.media.VideoItem;

/**
 * 只有一个资源类型的样式
 * 支持 图片，gif，视频。只需要 override public View createView(Context context, ViewGroup container, AdData adData)
 * 按照实际语义选择view
 */
public abstract class InterstitialResourceStyle extends InterstitialBaseStyle {
    /**
     * Set only by parseJson; subclasses pass the view built from it into their wrapper view.
     */
    protected MediaItem resource;

    @Override
    public void parseJson(JSONObject json) throws JSONException {
        // A missing key yields null, and a JSON null may come back as the text "null", so all
        // three checks below reject both.
        String picUrl = json.optString("pic", null);
        String gifUrl = json.optString("gif", null);
        String videoUrl = json.optString("video", null);

        // Priority is pic, then gif, then video: {"pic":"a.jpg","video":"b.mp4"} becomes an
        // ImageItem and the video URL is dropped.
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
            // Writes back only the key matching the stored type, so JSON parsed with several keys
            // is serialized with just one.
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
        List<MediaItem> materials = new ArrayList<>();
        materials.add(resource);
        return materials;
    }
}
