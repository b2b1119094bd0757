/*
 * Stand-in for RongCloud IMKit's DefaultLocationPlugin (io.rong.imkit.plugin): the input bar plugin that sends a location.
 */
package io.rong.imkit.plugin;

import android.content.Context;

public class DefaultLocationPlugin implements IPluginModule {

    @Override
    public String obtainTitle(Context context) {
        return "位置";
    }
}
