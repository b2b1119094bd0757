/*
 * Stand-in for RongCloud IMKit's IEmoticonTab (io.rong.imkit.emoticon): one tab of the input bar's emoticon board.
 */
package io.rong.imkit.emoticon;

public interface IEmoticonTab {
}
