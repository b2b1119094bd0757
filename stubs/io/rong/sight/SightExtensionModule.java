/*
 * Stand-in for RongCloud's SightExtensionModule (io.rong.sight): the short video module; recording needs a
 * camera, which is not rebuilt, so it offers no plugin.
 */
package io.rong.sight;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class SightExtensionModule implements IExtensionModule {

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
