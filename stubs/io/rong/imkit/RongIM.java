/*
 * Stand-in for RongCloud IMKit's RongIM (io.rong.imkit): the IM kit's entry. It knows the message types by
 * their object names (@MessageTag) and the providers that draw them in a conversation (@ProviderTag).
 */
package io.rong.imkit;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.Map;

public class RongIM {

    private static final RongIM sInstance = new RongIM();
    static final Map<String, Class<? extends MessageContent>> sMessageTypes = new HashMap<String, Class<? extends MessageContent>>();
    static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> sTemplates =
            new HashMap<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider>();

    public static RongIM getInstance() {
        return sInstance;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        sMessageTypes.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        sTemplates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }
}
