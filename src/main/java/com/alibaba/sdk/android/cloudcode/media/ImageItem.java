/*
 * Shows an image media item. setFile decodes the file into a Bitmap, and each createView call
 * shows that Bitmap center-cropped in a new ImageView.
 */
package com.alibaba.sdk.android.cloudcode.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

public class ImageItem extends MediaItem{
    public ImageItem(String source) {
        super(MediaType.IMAGE, source);
    }

    private Bitmap bitmap;

    @Override
    public View createView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        return imageView;
    }

    @Override
    public void setFile(String filePath) {
        // Decoding happens here, once, so every view made by createView shares this Bitmap.
        // decodeFile returns null for a file it cannot decode, and the view then shows nothing.
        bitmap = BitmapFactory.decodeFile(filePath);
    }
}
