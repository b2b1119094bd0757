/*
 * Stand-in for RongCloud IMKit's ConversationListFragment (io.rong.imkit.fragment): the connected user's
 * conversations of the types its uri names (rong://<package>/conversationlist?<type>=<aggregate>&...), on top
 * first, then the latest first, drawn by its adapter; a type to aggregate shows as one row with the unread of
 * all its conversations. A tap opens the conversation, or the aggregated type's list. It reloads when shown.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationListFragment extends Fragment {
    private ConversationListAdapter mAdapter;
    protected Uri mUri;

    public void setAdapter(ConversationListAdapter adapter) {
        mAdapter = adapter;
    }

    public void setUri(Uri uri) {
        mUri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mAdapter == null) {
            mAdapter = new ConversationListAdapter(getActivity());
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = mAdapter.getItem(position);
                if (conversation.getTargetId() == null) {
                    RongIM.getInstance().startSubConversationList(getActivity(), conversation.getConversationType());
                    return;
                }
                RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                        conversation.getTargetId(), ConversationListAdapter.title(conversation), null);
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<Conversation> shown = new ArrayList<Conversation>();
                Map<Conversation.ConversationType, Conversation> aggregated = new HashMap<Conversation.ConversationType, Conversation>();
                for (Conversation conversation : conversations) {
                    Conversation.ConversationType type = conversation.getConversationType();
                    if (!shows(type)) {
                        continue;
                    }
                    if (mUri == null || !"true".equals(mUri.getQueryParameter(type.getName()))) {
                        shown.add(conversation);
                        continue;
                    }
                    Conversation row = aggregated.get(type);
                    if (row == null) {
                        row = Conversation.obtain(type, null, null);
                        row.setLatestMessage(conversation.getLatestMessage());
                        row.setObjectName(conversation.getObjectName());
                        aggregated.put(type, row);
                        shown.add(row);
                    }
                    row.setUnreadMessageCount(row.getUnreadMessageCount() + conversation.getUnreadMessageCount());
                }
                mAdapter.clear();
                mAdapter.addCollection(shown);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    /** Whether the list shows this type of conversation. */
    protected boolean shows(Conversation.ConversationType type) {
        return mUri == null || mUri.getQueryParameter(type.getName()) != null;
    }
}
