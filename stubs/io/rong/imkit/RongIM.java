/*
 * Stand-in for RongCloud IMKit's RongIM (io.rong.imkit): the IM kit's entry. It starts the kit (context, client,
 * extension modules), knows the message types by their object names (@MessageTag) and the providers that draw
 * them in a conversation (@ProviderTag), keeps the app's user, group and click hooks, opens the kit's screens,
 * and does the kit's work on the connected user's conversations and messages in the IM service (server.ImServer):
 * history, unread counts, statuses, drafts, discussions, groups, blacklist, quiet hours (kept on the device too),
 * sending and chat rooms.
 * Callbacks are called at once.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import server.ImServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class RongIM {

    private static final RongIM sInstance = new RongIM();
    static final Map<String, Class<? extends MessageContent>> sMessageTypes = new HashMap<String, Class<? extends MessageContent>>();
    static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> sTemplates =
            new HashMap<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider>();
    static ConversationClickListener sConversationClickListener;
    IGroupMembersProvider mGroupMembersProvider;

    public static RongIM getInstance() {
        return sInstance;
    }

    public static void init(Context context, String appKey) {
        RongContext.init(context);
        RongIMClient.init(context, appKey);
        RongExtensionManager.init(context, appKey);
    }

    /** The navigation and file servers: the kit talks to the in-process IM service, which needs no address. */
    public static void setServerInfo(String naviServer, String fileServer) {
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        sMessageTypes.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        sTemplates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
        RongUserInfoManager.getInstance().setGroupUserInfoProvider(provider, isCacheGroupUserInfo);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        sConversationClickListener = listener;
    }

    /** Hands each received message to the listener, once the kit asked for its sender's user info. */
    public static void setOnReceiveMessageListener(final RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
                return listener.onReceived(message, left);
            }
        });
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        mGroupMembersProvider = provider;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    /** Whether sent messages carry the sender's user info: the IM service carries none, the app's provider answers. */
    public void setMessageAttachedUserInfo(boolean state) {
    }

    /** Opens the list of one type's conversations (rong://<package>/subconversationlist?type=<type>). */
    public void startSubConversationList(Context context, Conversation.ConversationType type) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("subconversationlist")
                .appendQueryParameter("type", type.getName()).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName()));
    }

    /** Opens a conversation (rong://<package>/conversation/<type>?targetId=..&title=..) with the bundle's extras. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title,
            Bundle bundle) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
                .appendPath(type.getName()).appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /** The connected user's account, or null after telling the callback that there is no connection. */
    private static ImServer.Account me(RongIMClient.Callback callback) {
        ImServer.Account me = getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                ? ImServer.account(getInstance().getCurrentUserId()) : null;
        if (me == null && callback != null) {
            callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
        }
        return me;
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        ImServer.Account me = me(callback);
        if (me != null) {
            Conversation conversation = me.conversations.get(ImServer.Account.key(type, targetId));
            callback.onSuccess(conversation == null ? Conversation.ConversationNotificationStatus.NOTIFY
                    : conversation.getNotificationStatus());
        }
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        ImServer.Account me = me(callback);
        if (me != null) {
            me.conversation(type, targetId).setNotificationStatus(status);
            callback.onSuccess(status);
        }
    }

    /** Up to count messages of a list, latest first: of a kind (any when null), older than a message (when > 0). */
    private static List<Message> page(List<Message> messages, String objectName, int oldestMessageId, int count) {
        List<Message> page = new ArrayList<Message>();
        for (int i = messages.size() - 1; i >= 0 && page.size() < count; i--) {
            Message message = messages.get(i);
            if ((objectName == null || objectName.equals(message.getObjectName()))
                    && (oldestMessageId <= 0 || message.getMessageId() < oldestMessageId)) {
                page.add(message);
            }
        }
        return page;
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
            RongIMClient.ResultCallback<List<Message>> callback) {
        ImServer.Account me = me(callback);
        if (me != null) {
            callback.onSuccess(page(me.messages(type, targetId), null, -1, count));
        }
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId,
            int count, RongIMClient.ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, null, oldestMessageId, count, callback);
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName,
            int oldestMessageId, int count, RongIMClient.ResultCallback<List<Message>> callback) {
        ImServer.Account me = me(callback);
        if (me != null) {
            callback.onSuccess(page(me.messages(type, targetId), objectName, oldestMessageId, count));
        }
    }

    /** Up to count messages of the history the service keeps, sent before dateTime (any when 0), latest first. */
    public void getRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long dateTime,
            int count, RongIMClient.ResultCallback<List<Message>> callback) {
        ImServer.Account me = me(callback);
        if (me == null) {
            return;
        }
        List<Message> before = new ArrayList<Message>();
        for (Message message : me.history(type, targetId)) {
            if (dateTime <= 0 || message.getSentTime() < dateTime) {
                before.add(message);
            }
        }
        callback.onSuccess(page(before, null, -1, count));
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(messageIds, callback);
    }

    /** Deletes the conversation's messages on this device; the service keeps its history. */
    public void clearMessages(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<Boolean> callback) {
        ImServer.Account me = me(callback);
        if (me != null) {
            me.messages(type, targetId).clear();
            callback.onSuccess(true);
        }
    }

    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        getUnreadCount(Conversation.ConversationType.values(), callback);
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<Integer> callback) {
        ImServer.Account me = me(callback);
        if (me != null) {
            Conversation conversation = me.conversations.get(ImServer.Account.key(type, targetId));
            callback.onSuccess(conversation == null ? 0 : conversation.getUnreadMessageCount());
        }
    }

    public void getUnreadCount(Conversation.ConversationType[] types, RongIMClient.ResultCallback<Integer> callback) {
        ImServer.Account me = me(callback);
        if (me == null) {
            return;
        }
        int count = 0;
        for (Conversation conversation : me.conversations.values()) {
            if (Arrays.asList(types).contains(conversation.getConversationType())) {
                count += conversation.getUnreadMessageCount();
            }
        }
        callback.onSuccess(count);
    }

    /** The user read the conversation: its messages are read; in a private chat its other user gets a read receipt. */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<Boolean> callback) {
        ImServer.Account me = me(callback);
        if (me == null) {
            return;
        }
        Conversation conversation = me.conversations.get(ImServer.Account.key(type, targetId));
        if (conversation != null && conversation.getUnreadMessageCount() > 0) {
            conversation.setUnreadMessageCount(0);
            conversation.setMentionedCount(0);
            for (Message message : me.messages(type, targetId)) {
                if (message.getMessageDirection() == Message.MessageDirection.RECEIVE
                        && message.getReceivedStatus().getFlag() == 0) {
                    message.setReceivedStatus(new Message.ReceivedStatus(1));
                }
            }
            if (type == Conversation.ConversationType.PRIVATE) {
                ImServer.status(me, type, targetId, "RC:ReadNtf", null);
            }
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus status,
            RongIMClient.ResultCallback<Boolean> callback) {
        change(messageId, callback, message -> message.setReceivedStatus(status));
    }

    public void setMessageSentStatus(int messageId, Message.SentStatus status,
            RongIMClient.ResultCallback<Boolean> callback) {
        change(messageId, callback, message -> message.setSentStatus(status));
    }

    public void setMessageExtra(int messageId, String value, RongIMClient.ResultCallback<Boolean> callback) {
        change(messageId, callback, message -> message.setExtra(value));
    }

    /** Changes a message the user's device keeps; the callback hears whether there was one. */
    private static void change(int messageId, RongIMClient.ResultCallback<Boolean> callback, Consumer<Message> change) {
        ImServer.Account me = me(callback);
        if (me == null) {
            return;
        }
        Message message = me.find(messageId);
        if (message != null) {
            change.accept(message);
        }
        callback.onSuccess(message != null);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
            RongIMClient.ResultCallback<Boolean> callback) {
        ImServer.Account me = me(callback);
        if (me != null) {
            me.conversation(type, targetId).setTop(isTop);
            callback.onSuccess(true);
        }
    }

    public void getTextMessageDraft(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<String> callback) {
        ImServer.Account me = me(callback);
        if (me != null) {
            Conversation conversation = me.conversations.get(ImServer.Account.key(type, targetId));
            callback.onSuccess(conversation == null ? null : conversation.getDraft());
        }
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content,
            RongIMClient.ResultCallback<Boolean> callback) {
        ImServer.Account me = me(callback);
        if (me != null) {
            me.conversation(type, targetId).setDraft(content);
            callback.onSuccess(true);
        }
    }

    public void clearTextMessageDraft(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<Boolean> callback) {
        ImServer.Account me = me(callback);
        if (me != null) {
            Conversation conversation = me.conversations.get(ImServer.Account.key(type, targetId));
            if (conversation != null) {
                conversation.setDraft(null);
            }
            callback.onSuccess(true);
        }
    }

    public void createDiscussion(String name, List<String> userIdList, RongIMClient.CreateDiscussionCallback callback) {
        ImServer.Account me = me(callback);
        if (me != null) {
            callback.onSuccess(ImServer.createDiscussion(me, name, userIdList).getId());
        }
    }

    /** The discussion if the user is one of its members, else null after telling the callback. */
    private static Discussion discussion(String discussionId, RongIMClient.Callback callback) {
        ImServer.Account me = me(callback);
        Discussion discussion = me == null ? null : ImServer.discussion(me, discussionId);
        if (me != null && discussion == null) {
            callback.onError(RongIMClient.ErrorCode.NOT_IN_DISCUSSION);
        }
        return discussion;
    }

    public void getDiscussion(String discussionId, RongIMClient.ResultCallback<Discussion> callback) {
        Discussion discussion = discussion(discussionId, callback);
        if (discussion != null) {
            callback.onSuccess(discussion);
        }
    }

    public void setDiscussionName(String discussionId, String name, RongIMClient.OperationCallback callback) {
        Discussion discussion = discussion(discussionId, callback);
        if (discussion != null) {
            discussion.setName(name);
            callback.onSuccess();
        }
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIdList,
            RongIMClient.OperationCallback callback) {
        Discussion discussion = discussion(discussionId, callback);
        if (discussion != null) {
            for (String userId : userIdList) {
                if (!discussion.getMemberIdList().contains(userId)) {
                    discussion.getMemberIdList().add(userId);
                }
            }
            callback.onSuccess();
        }
    }

    public void removeMemberFromDiscussion(String discussionId, String userId, RongIMClient.OperationCallback callback) {
        Discussion discussion = discussion(discussionId, callback);
        if (discussion != null) {
            discussion.getMemberIdList().remove(userId);
            callback.onSuccess();
        }
    }

    public void quitDiscussion(String discussionId, RongIMClient.OperationCallback callback) {
        removeMemberFromDiscussion(discussionId, getCurrentUserId(), callback);
    }

    public void setDiscussionInviteStatus(String discussionId, RongIMClient.DiscussionInviteStatus status,
            RongIMClient.OperationCallback callback) {
        Discussion discussion = discussion(discussionId, callback);
        if (discussion != null) {
            discussion.setOpen(status == RongIMClient.DiscussionInviteStatus.OPENED);
            callback.onSuccess();
        }
    }

    public void syncGroup(List<Group> groups, RongIMClient.OperationCallback callback) {
        ImServer.Account me = me(callback);
        if (me != null) {
            ImServer.syncGroups(me, groups);
            callback.onSuccess();
        }
    }

    public void joinGroup(String groupId, String groupName, RongIMClient.OperationCallback callback) {
        ImServer.Account me = me(callback);
        if (me != null) {
            ImServer.joinGroup(me, groupId);
            callback.onSuccess();
        }
    }

    public void quitGroup(String groupId, RongIMClient.OperationCallback callback) {
        ImServer.Account me = me(callback);
        if (me != null && ImServer.quitGroup(me, groupId)) {
            callback.onSuccess();
        } else if (me != null) {
            callback.onError(RongIMClient.ErrorCode.NOT_IN_GROUP);
        }
    }

    public void addToBlacklist(String userId, RongIMClient.OperationCallback callback) {
        ImServer.Account me = me(callback);
        if (me != null) {
            me.blacklist.add(userId);
            callback.onSuccess();
        }
    }

    public void removeFromBlacklist(String userId, RongIMClient.OperationCallback callback) {
        ImServer.Account me = me(callback);
        if (me != null) {
            me.blacklist.remove(userId);
            callback.onSuccess();
        }
    }

    public void getBlacklistStatus(String userId, RongIMClient.ResultCallback<RongIMClient.BlacklistStatus> callback) {
        ImServer.Account me = me(callback);
        if (me != null) {
            callback.onSuccess(me.blacklist.contains(userId) ? RongIMClient.BlacklistStatus.IN_BLACK_LIST
                    : RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST);
        }
    }

    public void getBlacklist(RongIMClient.GetBlacklistCallback callback) {
        ImServer.Account me = me(callback);
        if (me != null) {
            callback.onSuccess(me.blacklist.toArray(new String[0]));
        }
    }

    /** The user's quiet hours, which the kit also keeps on the device (preferences RONG_SDK) for its notifications. */
    public void setNotificationQuietHours(String startTime, int spanMinutes, RongIMClient.OperationCallback callback) {
        ImServer.Account me = me(callback);
        if (me != null) {
            me.quietStart = startTime;
            me.quietSpan = spanMinutes;
            RongContext.getInstance().getSharedPreferences("RONG_SDK", Context.MODE_PRIVATE).edit()
                    .putString("QUIET_HOURS_START_TIME", startTime).putInt("QUIET_HOURS_SPAN_MINUTES", spanMinutes)
                    .apply();
            callback.onSuccess();
        }
    }

    public void removeNotificationQuietHours(RongIMClient.OperationCallback callback) {
        setNotificationQuietHours("", 0, callback);
    }

    public void getNotificationQuietHours(RongIMClient.GetNotificationQuietHoursCallback callback) {
        ImServer.Account me = me(callback);
        if (me != null) {
            callback.onSuccess(me.quietStart, me.quietSpan);
        }
    }

    /** Sends a message: resultCallback gets it as the device keeps it (prepared), then callback how the sending went. */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
            String pushContent, String pushData, RongIMClient.SendMessageCallback callback,
            RongIMClient.ResultCallback<Message> resultCallback) {
        ImServer.Account me = me(resultCallback);
        if (me == null) {
            return;
        }
        Message message = ImServer.compose(me, type, targetId, content);
        resultCallback.onSuccess(message);
        RongIMClient.ErrorCode error = ImServer.send(me, message, pushContent, pushData);
        if (error == null) {
            callback.onSuccess(message.getMessageId());
        } else {
            callback.onError(message.getMessageId(), error);
        }
    }

    /** Sends an image message: attached, uploaded to the IM service (progress 100), then sent. */
    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
            String pushContent, String pushData, RongIMClient.SendImageMessageCallback callback) {
        if (getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            callback.onError(Message.obtain(targetId, type, content), RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        ImServer.Account me = ImServer.account(getCurrentUserId());
        Message message = ImServer.compose(me, type, targetId, content);
        callback.onAttached(message);
        callback.onProgress(message, 100);
        RongIMClient.ErrorCode error = ImServer.send(me, message, pushContent, pushData);
        if (error == null) {
            callback.onSuccess(message);
        } else {
            callback.onError(message, error);
        }
    }

    /** Enters a chat room and gets its latest defMessageCount messages. */
    public void joinChatRoom(String chatRoomId, int defMessageCount, RongIMClient.OperationCallback callback) {
        ImServer.Account me = me(callback);
        if (me != null) {
            ImServer.joinChatRoom(me, chatRoomId, defMessageCount);
            callback.onSuccess();
        }
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user,
                String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /** The app's location source for location messages. */
    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
        }
    }
}
