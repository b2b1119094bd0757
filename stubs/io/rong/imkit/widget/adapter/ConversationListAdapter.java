/*
 * Stand-in for RongCloud IMKit's ConversationListAdapter (io.rong.imkit.widget.adapter): the rows of a
 * conversation list: the target's name (a user's from the kit's cache, an aggregated row's kind), the unread
 * count and the latest message's summary (from its provider, or the text of a text message, or its object name).
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {
    private static final String[] KINDS = { "", "私人会话", "讨论组", "群组", "聊天室", "客服", "系统消息", "公众服务", "公众号", "推送" };
    protected final Context mContext;
    private final List<Conversation> mConversations = new ArrayList<Conversation>();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    public void clear() {
        mConversations.clear();
    }

    public void addCollection(Collection<Conversation> conversations) {
        mConversations.addAll(conversations);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mConversations.size();
    }

    @Override
    public Conversation getItem(int position) {
        return mConversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Conversation conversation = getItem(position);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 16, 24, 16);
        TextView name = new TextView(mContext);
        name.setText(title(conversation) + (conversation.getUnreadMessageCount() > 0
                ? "  (" + conversation.getUnreadMessageCount() + ")" : ""));
        name.setTextSize(16);
        TextView latest = new TextView(mContext);
        latest.setText(summary(conversation.getLatestMessage(), conversation.getObjectName()));
        row.addView(name);
        row.addView(latest);
        return row;
    }

    /** A private conversation's user name from the kit's cache, an aggregated row's kind, else the target id. */
    public static String title(Conversation conversation) {
        if (conversation.getTargetId() == null) {
            return KINDS[conversation.getConversationType().getValue()];
        }
        UserInfo user = conversation.getConversationType() == Conversation.ConversationType.PRIVATE
                ? RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId()) : null;
        return user != null ? user.getName() : conversation.getTargetId();
    }

    /** What a message says in a line: its provider's summary, a text message's text, else its object name. */
    @SuppressWarnings("unchecked")
    public static CharSequence summary(MessageContent content, String objectName) {
        IContainerItemProvider.MessageProvider provider = content == null ? null
                : RongContext.getInstance().getMessageTemplate(content.getClass());
        if (provider != null) {
            return provider.getContentSummary(content);
        }
        return content instanceof TextMessage ? ((TextMessage) content).getContent() : objectName;
    }
}
