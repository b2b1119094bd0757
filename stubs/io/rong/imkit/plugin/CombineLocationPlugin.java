/*
 * Stand-in for RongCloud IMKit's CombineLocationPlugin (io.rong.imkit.plugin): the input bar plugin that sends a location or starts sharing it live.
 */
package io.rong.imkit.plugin;

import android.content.Context;

public class CombineLocationPlugin implements IPluginModule {

    @Override
    public String obtainTitle(Context context) {
        return "位置";
    }
}
