/*
 * Wraps a full-size platform VideoView on a black background and forwards Playable calls to it.
 * Each time the player prepares, its volume is set to zero. setSourceUrl should run before
 * setVideo, because setVideo falls back to that stored URL when it gets null or the same string.
 */
package com.alibaba.sdk.android.cloudcode.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.io.File;

public class MyVideoView extends FrameLayout implements Playable {
    private VideoView videoView;
    private String sourceUrl;

    public MyVideoView(Context context) {
        super(context);
        init(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setBackgroundColor(0xff000000);
    }

    @Override
    public void start() {
        videoView.start();
    }

    @Override
    public void pause() {
        videoView.pause();
    }

    @Override
    public void stop() {
        // stopPlayback releases the underlying player, so setVideo is needed again before start
        // can play.
        videoView.stopPlayback();
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }


    public void setVideo(String filePath) {
        // A null path, or one equal to sourceUrl, plays sourceUrl parsed as a URI; any other
        // string is treated as a local file path.
        if (filePath == null || filePath.equals(sourceUrl)) {
            videoView.setVideoURI(Uri.parse(sourceUrl));
        } else {
            File file = new File(filePath);
            videoView.setVideoURI(Uri.fromFile(file));
        }
        // Replaced on each setVideo call, the listener mutes both channels every time the player
        // finishes preparing.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setVolume(0f, 0f);//静音
            }
        });
    }
}
