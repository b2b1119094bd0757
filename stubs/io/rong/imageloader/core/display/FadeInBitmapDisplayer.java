/*
 * Stand-in for RongCloud's image loader FadeInBitmapDisplayer (io.rong.imageloader.core.display): shows a loaded
 * image fading in over the given milliseconds.
 */
package io.rong.imageloader.core.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class FadeInBitmapDisplayer implements BitmapDisplayer {
    private final int durationMillis;

    public FadeInBitmapDisplayer(int durationMillis) {
        this.durationMillis = durationMillis;
    }

    @Override
    public void display(Bitmap bitmap, ImageView imageView) {
        imageView.setImageBitmap(bitmap);
        imageView.setAlpha(0f);
        imageView.animate().alpha(1f).setDuration(durationMillis);
    }
}
