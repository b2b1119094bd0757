/*
 * Stand-in for RongCloud IMKit's ImageDownloadManager (io.rong.imkit.utils): sets up the kit's image
 * downloads; there are none to set up here (io.rong.imageloader reads local files).
 */
package io.rong.imkit.utils;

import android.content.Context;

public class ImageDownloadManager {

    public static void init(Context context) {
    }
}
