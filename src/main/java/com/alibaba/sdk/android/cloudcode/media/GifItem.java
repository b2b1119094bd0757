/*
 * Shows a GIF media item. setFile only stores the path, and each createView call builds a new
 * GifMovieView that reads that path.
 */
package com.alibaba.sdk.android.cloudcode.media;

import android.content.Context;
import android.view.View;

import com.alibaba.sdk.android.cloudcode.view.GifMovieView;

public class GifItem extends MediaItem{
    public GifItem(String source) {
        super(MediaType.GIF, source);
    }

    private String filePath;

    @Override
    public View createView(Context context) {
        GifMovieView gif = new GifMovieView(context);
        // filePath stays null until setFile runs, so setFile must be called before createView.
        gif.setFilePath(filePath);
        return gif;
    }

    @Override
    public void setFile(String filePath) {
        this.filePath = filePath;
    }

}
