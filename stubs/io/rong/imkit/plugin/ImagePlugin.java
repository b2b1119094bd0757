/*
 * Stand-in for RongCloud IMKit's ImagePlugin (io.rong.imkit.plugin): the input bar plugin that picks images to send.
 */
package io.rong.imkit.plugin;

public class ImagePlugin implements IPluginModule {
}
