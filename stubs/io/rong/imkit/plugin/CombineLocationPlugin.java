/*
 * Stand-in for RongCloud IMKit's CombineLocationPlugin (io.rong.imkit.plugin): the input bar plugin that sends a location or starts sharing it live.
 */
package io.rong.imkit.plugin;

public class CombineLocationPlugin implements IPluginModule {
}
