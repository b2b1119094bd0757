/*
 * Stand-in for UC's Apollo video player (com.UCMobile.Apollo): plays through android.media.MediaPlayer. It keeps
 * no play statistics.
 */
package com.UCMobile.Apollo;

import android.content.Context;
import android.view.Surface;

import java.io.IOException;

public class MediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    private final android.media.MediaPlayer player = new android.media.MediaPlayer();

    public MediaPlayer(Context context) {
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                listener.onPrepared(MediaPlayer.this);
            }
        });
    }

    public void setStatisticHelper(IVideoStatistic helper) {
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    public void start() {
        player.start();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        player.release();
    }
}
