/*
 * Stand-in for RongCloud's image loader BitmapDisplayer (io.rong.imageloader.core.display): puts a loaded image
 * into its view.
 */
package io.rong.imageloader.core.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface BitmapDisplayer {
    void display(Bitmap bitmap, ImageView imageView);
}
