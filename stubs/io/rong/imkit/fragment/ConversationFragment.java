/*
 * Stand-in for RongCloud IMKit's ConversationFragment (io.rong.imkit.fragment): the conversation that its
 * activity's uri names (rong://<package>/conversation/<type>?targetId=..): its latest messages, oldest first, each
 * with its sender's portrait and drawn by the provider of its type (a line of text when there is none), and the
 * input bar (RongExtension), which sends text messages. Showing it reads the conversation. A portrait tap goes to
 * the app's click listener, a message tap or long press to the listener and then the provider. A message deleted
 * while it shows leaves the list.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConversationFragment extends Fragment implements RongExtension.IExtensionClickListener {
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private final List<Message> mMessages = new ArrayList<Message>();
    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public Message getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mMessages.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return messageView(position, parent);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (type.getName().equals(uri.getLastPathSegment())) {
                mConversationType = type;
            }
        }
        mTargetId = uri.getQueryParameter("targetId");
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getActivity());
        list.setAdapter(mAdapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        RongExtension extension = new RongExtension(getActivity());
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            if (module instanceof DefaultExtensionModule) {
                ((DefaultExtensionModule) module).onAttachedToExtension(extension);
            }
        }
        extension.setConversation(mConversationType, mTargetId);
        extension.setExtensionClickListener(this);
        root.addView(extension);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.setOnMessagesDeletedListener(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
        load();
        RongIM.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIMClient.setOnMessagesDeletedListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            if (module instanceof DefaultExtensionModule) {
                ((DefaultExtensionModule) module).onDetachedFromExtension();
            }
        }
    }

    private void load() {
        RongIM.getInstance().getLatestMessages(mConversationType, mTargetId, 50,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        mMessages.clear();
                        mMessages.addAll(messages);
                        Collections.reverse(mMessages);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }

    @Override
    public void onSendToggleClick(View v, String text) {
        TextMessage content = TextMessage.obtain(text);
        content.setMentionedInfo(RongMentionManager.getInstance().onSendButtonClick(text));
        RongIM.getInstance().sendMessage(mConversationType, mTargetId, content, null, null,
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                        load();
                    }

                    @Override
                    public void onSuccess(Integer messageId) {
                        load();
                    }
                }, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }

    /** A message's row: the sender's portrait and the message drawn by its provider. */
    @SuppressWarnings("unchecked")
    private View messageView(final int position, ViewGroup parent) {
        final Message message = mMessages.get(position);
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setPadding(16, 8, 16, 8);
        row.setGravity(message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
        ImageView portrait = new ImageView(parent.getContext());
        portrait.setImageResource(android.R.drawable.sym_action_chat);
        portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo user = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
                RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
                if (listener != null) {
                    listener.onUserPortraitClick(v.getContext(), mConversationType, user != null ? user
                            : new UserInfo(message.getSenderUserId(), null, null), mTargetId);
                }
            }
        });
        final IContainerItemProvider.MessageProvider provider = message.getContent() == null ? null
                : RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
        final View bubble;
        if (provider != null) {
            bubble = provider.newView(parent.getContext(), row);
            provider.bindView(bubble, position, UIMessage.obtain(message));
        } else {
            bubble = new TextView(parent.getContext());
            ((TextView) bubble).setText(ConversationListAdapter.summary(message.getContent(), message.getObjectName()));
        }
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
                if ((listener == null || !listener.onMessageClick(v.getContext(), v, message)) && provider != null) {
                    provider.onItemClick(v, position, message.getContent(), UIMessage.obtain(message));
                }
            }
        });
        bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
                if ((listener == null || !listener.onMessageLongClick(v.getContext(), v, message)) && provider != null) {
                    provider.onItemLongClick(v, position, message.getContent(), UIMessage.obtain(message));
                }
                return true;
            }
        });
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            row.addView(bubble);
            row.addView(portrait);
        } else {
            row.addView(portrait);
            row.addView(bubble);
        }
        return row;
    }
}
