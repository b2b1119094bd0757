/*
 * Stand-in for RongCloud's image loader ImageLoader (io.rong.imageloader.core): shows an image in an ImageView.
 * It reads local files (a path or a file:// uri); a uri it cannot read (a remote one included) shows the
 * options' failure image, an empty one their empty-uri image.
 */
package io.rong.imageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

public class ImageLoader {

    private static final ImageLoader sInstance = new ImageLoader();

    public static ImageLoader getInstance() {
        return sInstance;
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        if (TextUtils.isEmpty(uri)) {
            imageView.setImageResource(options.imageForEmptyUri);
            return;
        }
        imageView.setImageResource(options.imageOnLoading);
        Bitmap bitmap = BitmapFactory.decodeFile(uri.startsWith("file://") ? Uri.parse(uri).getPath() : uri);
        if (bitmap == null) {
            imageView.setImageResource(options.imageOnFail);
        } else if (options.displayer != null) {
            options.displayer.display(bitmap, imageView);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }
}
