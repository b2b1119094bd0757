/*
 * Stand-in for RongCloud IMKit's FilePlugin (io.rong.imkit.widget.provider): the input bar plugin that picks
 * files to send.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;

import io.rong.imkit.plugin.IPluginModule;

public class FilePlugin implements IPluginModule {

    @Override
    public String obtainTitle(Context context) {
        return "文件";
    }
}
