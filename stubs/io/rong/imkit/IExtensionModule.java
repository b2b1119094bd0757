/*
 * Stand-in for RongCloud IMKit's IExtensionModule (io.rong.imkit): a module that joins the IM kit: told when
 * the kit starts (with the app key) and when the user connects, it offers plugins for a conversation's input bar.
 */
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public interface IExtensionModule {
    void onInit(String appKey);

    void onConnect(String token);

    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
