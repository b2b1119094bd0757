/*
 * Stand-in for RongCloud's StickerExtensionModule (io.rong.sticker): the sticker module; its sticker board and
 * downloads are not rebuilt, so it offers no plugin.
 */
package io.rong.sticker;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class StickerExtensionModule implements IExtensionModule {

    @Override
    public void onInit(String appKey) {
    }

    @Override
    public void onConnect(String token) {
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<IPluginModule>();
    }
}
