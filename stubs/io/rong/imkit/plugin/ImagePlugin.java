/*
 * Stand-in for RongCloud IMKit's ImagePlugin (io.rong.imkit.plugin): the input bar plugin that picks images to send.
 */
package io.rong.imkit.plugin;

import android.content.Context;

public class ImagePlugin implements IPluginModule {

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }
}
