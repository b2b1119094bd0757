/*
 * Stand-in for RongCloud IMKit's DefaultExtensionModule (io.rong.imkit): the kit's own module: it offers the
 * image and file plugins; its emoji board is not rebuilt.
 */
package io.rong.imkit;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultExtensionModule implements IExtensionModule {

    @Override
    public void onInit(String appKey) {
    }

    @Override
    public void onConnect(String token) {
    }

    public void onDisconnect() {
    }

    public void onAttachedToExtension(RongExtension extension) {
    }

    public void onDetachedFromExtension() {
    }

    public void onReceivedMessage(Message message) {
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<IPluginModule>(Arrays.asList(new ImagePlugin(), new FilePlugin()));
    }

    public List<IEmoticonTab> getEmoticonTabs() {
        return new ArrayList<IEmoticonTab>();
    }
}
