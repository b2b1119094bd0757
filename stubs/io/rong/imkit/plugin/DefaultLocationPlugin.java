/*
 * Stand-in for RongCloud IMKit's DefaultLocationPlugin (io.rong.imkit.plugin): the input bar plugin that sends a location.
 */
package io.rong.imkit.plugin;

public class DefaultLocationPlugin implements IPluginModule {
}
