/*
 * Stand-in for RongCloud IMKit's IPluginModule (io.rong.imkit.plugin): one entry of a conversation's input bar
 * plugin board.
 */
package io.rong.imkit.plugin;

public interface IPluginModule {
}
