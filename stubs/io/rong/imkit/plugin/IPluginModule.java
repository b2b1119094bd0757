/*
 * Stand-in for RongCloud IMKit's IPluginModule (io.rong.imkit.plugin): one entry of a conversation's input bar
 * plugin board, shown by its title.
 */
package io.rong.imkit.plugin;

import android.content.Context;

public interface IPluginModule {
    String obtainTitle(Context context);
}
