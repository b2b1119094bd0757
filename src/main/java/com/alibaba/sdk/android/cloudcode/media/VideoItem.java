/*
 * Shows a video media item and picks one of two player views when createView runs. The source
 * string always goes to the view as its source URL. The video actually played is the file from
 * setFile when one is set and non-empty, otherwise the source itself.
 */
package com.alibaba.sdk.android.cloudcode.media;

import android.content.Context;
import android.view.View;

import com.alibaba.sdk.android.cloudcode.view.MyVideoView;
import com.alibaba.sdk.android.cloudcode.view.VideoTextureView;

public class VideoItem extends MediaItem{

    private String video;

    public VideoItem(String source) {
        super(MediaType.VIDEO, source);
    }

    @Override
    public View createView(Context context) {
        if (VideoTextureView.isApolloAvailable()) {
            VideoTextureView videoTextureView = new VideoTextureView(context);
            videoTextureView.setSourceUrl(source);
            // For example, after setFile(""), video is empty, so the view plays source instead.
            videoTextureView.setVideo(video != null && !video.isEmpty() ? video : source);
            return videoTextureView;
        } else {
            MyVideoView videoView = new MyVideoView(context);
            videoView.setSourceUrl(source);
            videoView.setVideo(video != null && !video.isEmpty() ? video : source);
            return videoView;
        }
    }

    @Override
    public void setFile(String filePath) {
        video = filePath;
    }
}
