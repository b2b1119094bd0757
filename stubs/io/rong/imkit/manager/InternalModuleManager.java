/*
 * Stand-in for RongCloud IMKit's InternalModuleManager (io.rong.imkit.manager): the plugins of the kit's own
 * modules (the call plugins of CallKit); none are installed here.
 */
package io.rong.imkit.manager;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class InternalModuleManager {

    private static final InternalModuleManager sInstance = new InternalModuleManager();

    public static InternalModuleManager getInstance() {
        return sInstance;
    }

    public List<IPluginModule> getInternalPlugins(Conversation.ConversationType conversationType) {
        return new ArrayList<IPluginModule>();
    }
}
