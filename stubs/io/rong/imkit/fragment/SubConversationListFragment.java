/*
 * Stand-in for RongCloud IMKit's SubConversationListFragment (io.rong.imkit.fragment): the conversations of the
 * one type its uri names (rong://<package>/subconversationlist?type=<type>).
 */
package io.rong.imkit.fragment;

import io.rong.imlib.model.Conversation;

public class SubConversationListFragment extends ConversationListFragment {

    @Override
    protected boolean shows(Conversation.ConversationType type) {
        return type.getName().equals(mUri.getQueryParameter("type"));
    }
}
