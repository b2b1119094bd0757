/*
 * Stand-in for UC's Apollo video player (com.UCMobile.Apollo), a plain one: it decodes, draws and sounds nothing.
 * It keeps the data source, answers prepareAsync with onPrepared on the main looper, keeps its state through
 * start, pause, stop and release, and when a play ends (stop or release after start) hands what it measured of it to
 * the statistic helper: the source and the milliseconds played (a pause holds the count until start resumes it).
 */
package com.UCMobile.Apollo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.IOException;
import java.util.HashMap;

public class MediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    private OnPreparedListener preparedListener;
    private IVideoStatistic statisticHelper;
    private String dataSource;
    private boolean prepared;
    private boolean released;
    private long startedAt = -1;
    private long pausedAt = -1;

    public MediaPlayer(Context context) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setStatisticHelper(IVideoStatistic helper) {
        statisticHelper = helper;
    }

    public void setDataSource(String path) throws IOException {
        dataSource = path;
    }

    /** Nothing is drawn. */
    public void setSurface(Surface surface) {
    }

    public void prepareAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    prepared = true;
                    preparedListener.onPrepared(MediaPlayer.this);
                }
            }
        });
    }

    /** Nothing is decoded, so the size is not known. */
    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    /** Nothing is heard. */
    public void setVolume(float left, float right) {
    }

    public void start() {
        if (prepared && startedAt < 0) {
            startedAt = SystemClock.uptimeMillis();
        } else if (pausedAt >= 0) {
            startedAt += SystemClock.uptimeMillis() - pausedAt;
            pausedAt = -1;
        }
    }

    public void pause() {
        if (startedAt >= 0 && pausedAt < 0) {
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    public void stop() {
        if (startedAt >= 0) {
            HashMap<String, String> stats = new HashMap<String, String>();
            stats.put("source", dataSource);
            stats.put("played_ms", String.valueOf((pausedAt >= 0 ? pausedAt : SystemClock.uptimeMillis()) - startedAt));
            statisticHelper.upload(stats);
        }
        startedAt = -1;
        pausedAt = -1;
        prepared = false;
    }

    public void release() {
        stop();
        released = true;
    }
}
