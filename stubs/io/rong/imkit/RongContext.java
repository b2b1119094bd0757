/*
 * Stand-in for RongCloud IMKit's RongContext (io.rong.imkit): the IM kit's context, made once from the
 * application's when the kit starts; the kit's screens ask it for the message providers and the app's click
 * listener.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

public class RongContext extends ContextWrapper {

    private static RongContext sInstance;

    private RongContext(Context base) {
        super(base);
    }

    public static void init(Context context) {
        sInstance = new RongContext(context.getApplicationContext());
    }

    public static RongContext getInstance() {
        return sInstance;
    }

    /** The provider that draws a message type, or null. */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return RongIM.sTemplates.get(type);
    }

    public RongIM.ConversationClickListener getConversationClickListener() {
        return RongIM.sConversationClickListener;
    }
}
