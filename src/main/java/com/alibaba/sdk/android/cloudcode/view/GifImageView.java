/*
 * Shows an image file decoded with ImageDecoder and drives it through Playable, which only acts
 * when the decoded drawable is an AnimatedImageDrawable. setFilePath must run before start,
 * because the decoded drawable does not animate until start is called. pause and stop both just
 * stop the animation.
 */
package com.alibaba.sdk.android.cloudcode.view;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.util.AttributeSet;

import java.io.File;
import java.io.IOException;

public class GifImageView extends ImageView implements Playable {
    private Drawable drawable;

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void start() {
        // Still images decode to other drawable types and a view with no file has a null drawable,
        // so in both cases the call does nothing.
        if(drawable!=null&&drawable instanceof AnimatedImageDrawable)
        ((AnimatedImageDrawable)drawable).start();
    }

    @Override
    public void pause() {
        if(drawable!=null&&drawable instanceof AnimatedImageDrawable)
        ((AnimatedImageDrawable)drawable).stop();
    }

    @Override
    public void stop() {
        if(drawable!=null&&drawable instanceof AnimatedImageDrawable)
        ((AnimatedImageDrawable)drawable).stop();
    }

    /**
     * The old animation is stopped first; if decoding throws, the stack trace is printed and the
     * old, now stopped drawable stays on screen.
     */
    public void setFilePath(String filePath) {
        try {
            if(drawable!=null&&drawable instanceof AnimatedImageDrawable)
                ((AnimatedImageDrawable)drawable).stop();
            File file = new File(filePath);
            ImageDecoder.Source source = ImageDecoder.createSource(file);
            drawable=ImageDecoder.decodeDrawable(source);
            setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
