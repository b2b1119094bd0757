/*
 * Stand-in for RongCloud IMLib's SearchConversationResult (io.rong.imlib.model): a conversation that a search
 * matched.
 */
package io.rong.imlib.model;

public class SearchConversationResult {
    private Conversation conversation;

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }
}
