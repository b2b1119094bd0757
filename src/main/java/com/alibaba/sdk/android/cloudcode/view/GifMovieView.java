/*
 * Draws a GIF decoded with the legacy Movie class, stretched to the view size. It animates by
 * invalidating itself from onDraw while the playing flag is set. start sets the flag and requests
 * a draw. Each draw picks the frame from wall-clock time since the first draw. pause and stop only
 * clear the flag, so frames stop advancing but the clock keeps running.
 */
package com.alibaba.sdk.android.cloudcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class GifMovieView extends View implements Playable {

    private Movie movie;
    /**
     * Set on the first draw and not reset, so playback resumed after a pause jumps to the frame
     * the total elapsed time points at.
     */
    private long startTime = 0;
    private boolean playing=false;

    public GifMovieView(Context context) {
        super(context);
    }

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void start() {
        playing=true;
        invalidate();
    }

    @Override
    public void pause() {
        playing=false;
    }

    @Override
    public void stop() {
        playing=false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        long curTime = System.currentTimeMillis();
        if (startTime == 0) {
            startTime = curTime;
        }
        if (movie != null) {
            int duration = movie.duration();
            // A movie reporting zero duration is treated as 1000 ms with time pinned to the start,
            // so relTime is always 0.
            if (duration == 0) {
                duration = 1000;
                curTime = startTime;
            }
            // For example, 2500 ms after the first draw with a 1000 ms duration shows the movie at
            // 500 ms.
            int relTime = (int) ((curTime - startTime) % duration);

            movie.setTime(relTime);
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            int movieWidth = movie.width();
            int movieHeight = movie.height();

            canvas.save();

            // Separate x and y scales stretch the movie to fill the view without keeping its
            // aspect ratio.
            float widthScale = viewWidth * 1.0f / movieWidth;
            float heightScale = viewHeight * 1.0f / movieHeight;

            canvas.scale(widthScale, heightScale);
            movie.draw(canvas, 0, 0);
            canvas.restore();

            // Queuing another draw from inside onDraw is what drives the animation loop; once the
            // flag is cleared, no further redraw is queued.
            if(playing) invalidate();
        }
    }

    /**
     * If decoding fails, movie stays null and onDraw draws nothing. The software layer is set
     * because Movie drawing needs a non-accelerated canvas.
     */
    public void setFilePath(String filePath) {
        movie = Movie.decodeFile(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);//使用软件层绘制
    }


}
