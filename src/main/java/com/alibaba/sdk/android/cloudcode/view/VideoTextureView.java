/*
 * Plays muted video on a TextureView through the Apollo MediaPlayer, using the bits of state to
 * coordinate asynchronous events. setVideo sets the data source and the surface callback supplies
 * the surface. Once both have happened, in either order, prepareIfReady starts asynchronous
 * preparation. The prepared callback and start() each set their own bit and call startIfReady, so
 * playback begins on whichever arrives second. stop releases the player, and detaching from the
 * window stops it unless it was already released.
 */
package com.alibaba.sdk.android.cloudcode.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.UCMobile.Apollo.IVideoStatistic;
import com.UCMobile.Apollo.MediaPlayer;
import com.alibaba.sdk.android.cloudcode.CloudCodeLog;
import com.alibaba.sdk.android.cloudcode.util.EventReporter;
import com.alibaba.sdk.android.logger.ILog;

import java.io.IOException;
import java.util.HashMap;

public class VideoTextureView extends TextureView implements Playable {
    private ILog log=CloudCodeLog.getLogger(this);
    /**
     * Boxed so that null means not yet checked; after the first isApolloAvailable call it holds
     * the cached result for the process.
     */
    private static Boolean supported;

    private MediaPlayer player;
    // 状态位：0x01 数据源已设置，0x02 Surface 可用，0x04 已开始准备，0x08 已准备好，0x10 请求播放，0x20 已释放
    private int state = 0;
    private Surface surface;

    public VideoTextureView(Context context) {
        super(context);
        init(context);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        player = new MediaPlayer(context);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int width = player.getVideoWidth();
                int height = player.getVideoHeight();
                log.d("width : " + width + " height : " + height);
                state |= 0x08;
                startIfReady();
            }
        });
        this.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                log.d("onSurfaceTextureAvailable");
                // Kept in a field because setSurface is deferred to prepareIfReady when the data
                // source has not been set yet.
                VideoTextureView.this.surface = new Surface(surface);
                state |= 0x02;
                prepareIfReady();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return false;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    /**
     * Callers can test with this before constructing the view, whose init creates the player at
     * once.
     */
    public static boolean isApolloAvailable() {
        if (supported != null) return supported;
        try {
            Class.forName("com.UCMobile.Apollo.MediaPlayer");
            supported = true;
        } catch (ClassNotFoundException e) {
            supported = false;
        }
        return supported;
    }

    private void prepareIfReady() {
        // 0x03 means both data source and surface are present; for example, state 0x02 after the
        // surface arrives becomes 0x03 when setVideo succeeds, and preparation starts then.
        if ((state & 0x03) == 0x03) {
            state |= 0x04;
            player.setSurface(surface);
            log.d("prepareAsync");
            player.prepareAsync();
        }
    }

    private void startIfReady() {
        // 0x18 needs both prepared (0x08) and play requested (0x10); a start before preparation
        // only records 0x10, and onPrepared starts playback later.
        if ((state & 0x18) == 0x18) {
            log.d("play");
            player.setVolume(0f, 0f);
            player.start();
        }
    }

    @Override
    public void start() {
        // The request bit is never cleared, so a start after pause meets the prepared bit at once
        // and resumes.
        state |= 0x10;
        startIfReady();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        // 0x20 tells onDetachedFromWindow not to call stop on the released player; no bit is ever
        // cleared, so this view cannot play again.
        state |= 0x20;
        player.release();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if ((state & 0x20) == 0) {
            player.stop();
        }
    }

    /**
     * Only installs a statistics callback that reports under this URL; it does not set the data
     * source.
     */
    public void setSourceUrl(final String sourceUrl) {
        player.setStatisticHelper(new IVideoStatistic() {
            @Override
            public boolean upload(HashMap<String, String> stats) {
                EventReporter.reportVideo(sourceUrl, stats);
                return true;
            }
        });
    }

    public void setVideo(String filePath) {
        try {
            if (filePath.startsWith("http")) {
                player.setDataSource(filePath);
            } else {
                player.setDataSource("file://" + filePath);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        state |= 0x01;
        prepareIfReady();
    }

}
