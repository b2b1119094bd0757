/*
 * Stand-in for RongCloud IMKit's FilePlugin (io.rong.imkit.widget.provider): the input bar plugin that picks
 * files to send.
 */
package io.rong.imkit.widget.provider;

import io.rong.imkit.plugin.IPluginModule;

public class FilePlugin implements IPluginModule {
}
