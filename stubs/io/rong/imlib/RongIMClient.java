/*
 * Stand-in for RongCloud IMLib's RongIMClient (io.rong.imlib): the device's client of the IM service (the
 * in-process server.ImServer), one per process. It connects a user by his token, knows the connection status,
 * hands what waits for the user on connect (and what arrives while he is connected) to the receive, typing and
 * read receipt listeners, works on the user's conversations and messages, and hands out the vendor token that
 * third-party services (the red packet and wallet server) accept for him. Callbacks are called at once.
 */
package io.rong.imlib;

import android.content.Context;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import server.ImServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RongIMClient {

    private static final RongIMClient sInstance = new RongIMClient();
    private static ConnectionStatusListener sConnectionStatusListener;
    private static OnReceiveMessageListener sReceiveMessageListener;
    private static ReadReceiptListener sReadReceiptListener;
    private static TypingStatusListener sTypingStatusListener;
    private static Runnable sMessagesDeletedListener;

    private Context mContext;
    String mCurrentUserId;
    ConnectionStatusListener.ConnectionStatus mStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private ImServer.Account mAccount;
    private SyncConversationReadStatusListener mSyncReadStatusListener;
    private final Map<String, String> mVendorTokens = new HashMap<String, String>();

    public static RongIMClient getInstance() {
        return sInstance;
    }

    public static void init(Context context, String appKey) {
        sInstance.mContext = context.getApplicationContext();
    }

    /** Connects the user of the token; what waits for him is handed to the listeners after onSuccess. */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        if (sInstance.mAccount != null) {
            sInstance.disconnect();
        }
        final ImServer.Account account = ImServer.connect(token, new Runnable() {
            @Override
            public void run() {
                sInstance.receive();
            }
        });
        if (account == null) {
            callback.onTokenIncorrect();
            return sInstance;
        }
        sInstance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        sInstance.mAccount = account;
        sInstance.mCurrentUserId = account.userId;
        account.pushDevice = sInstance.mContext;
        sInstance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        callback.onSuccess(account.userId);
        sInstance.receive();
        return sInstance;
    }

    /** Goes offline, hanging up the call going on; the service keeps pushing to this device. */
    public void disconnect() {
        RongCallSession call = RongCallClient.getInstance().getCallSession();
        if (call != null) {
            RongCallClient.getInstance().hangUpCall(call.getCallId());
        }
        if (mAccount != null) {
            ImServer.disconnect(mAccount);
            mAccount = null;
            setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    /** Goes offline and stops the pushes. */
    public void logout() {
        if (mAccount != null) {
            mAccount.pushDevice = null;
        }
        disconnect();
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        mStatus = status;
        if (sConnectionStatusListener != null) {
            sConnectionStatusListener.onChanged(status);
        }
    }

    /** Hands what waits in the inbox to the listeners: typing statuses, read receipts, call invites and messages. */
    private void receive() {
        List<Message> inbox = mAccount.takeInbox();
        int left = 0;
        for (Message message : inbox) {
            left += message.getContent() == null ? 0 : 1; // statuses have no content
        }
        for (Message message : inbox) {
            if ("RC:TypSts".equals(message.getObjectName())) {
                if (sTypingStatusListener != null) {
                    sTypingStatusListener.onTypingStatusChanged(message.getConversationType(), message.getTargetId(),
                            Collections.singletonList(new TypingStatus(message.getSenderUserId(), message.getExtra(),
                                    message.getSentTime())));
                }
            } else if ("RC:ReadNtf".equals(message.getObjectName())) {
                if (sReadReceiptListener != null) {
                    sReadReceiptListener.onReadReceiptReceived(message);
                }
            } else if ("RC:VCInvite".equals(message.getObjectName())) {
                RongCallClient.getInstance().onInvite(message);
            } else if (sReceiveMessageListener != null) {
                sReceiveMessageListener.onReceived(message, --left);
            }
        }
    }

    /** The connected user's account, or null after telling the callback that there is no connection. */
    private ImServer.Account account(Callback callback) {
        if (mAccount == null) {
            callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
        }
        return mAccount;
    }

    public String getCurrentUserId() {
        return mCurrentUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return mStatus;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sConnectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveMessageListener = listener;
    }

    public static void setReadReceiptListener(ReadReceiptListener listener) {
        sReadReceiptListener = listener;
    }

    /** Read status synced from the user's other devices; he has one device here, so it is kept only. */
    public void setSyncConversationReadStatusListener(SyncConversationReadStatusListener listener) {
        mSyncReadStatusListener = listener;
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        sTypingStatusListener = listener;
    }

    /** The kit's conversation screen hears of deleted messages here, as from the kit's events. */
    public static void setOnMessagesDeletedListener(Runnable listener) {
        sMessagesDeletedListener = listener;
    }

    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {
        if (mAccount != null) {
            ImServer.status(mAccount, type, targetId, "RC:TypSts", typingContentType);
        }
    }

    /** A token for the connected user that third-party services take as proof of who he is. */
    public void getVendorToken(ResultCallback<String> callback) {
        if (account(callback) == null) {
            return;
        }
        String token = mVendorTokens.get(mCurrentUserId);
        if (token == null) {
            token = UUID.randomUUID().toString();
            mVendorTokens.put(mCurrentUserId, token);
        }
        callback.onSuccess(token);
    }

    /** The user's conversations: those on top first, then the latest first. */
    private static List<Conversation> sort(Collection<Conversation> conversations) {
        List<Conversation> sorted = new ArrayList<Conversation>(conversations);
        Collections.sort(sorted, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1)
                : a.getSentTime() != b.getSentTime() ? Long.compare(b.getSentTime(), a.getSentTime())
                : Integer.compare(b.getLatestMessageId(), a.getLatestMessageId()));
        return sorted;
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        if (account(callback) != null) {
            callback.onSuccess(sort(mAccount.conversations.values()));
        }
    }

    /** The conversations of these types (all when none) last active before timeStamp (any when 0). */
    public void getConversationListByPage(ResultCallback<List<Conversation>> callback, long timeStamp, int count,
            Conversation.ConversationType... types) {
        if (account(callback) == null) {
            return;
        }
        List<Conversation> page = new ArrayList<Conversation>();
        for (Conversation conversation : sort(mAccount.conversations.values())) {
            if ((types == null || types.length == 0 || Arrays.asList(types).contains(conversation.getConversationType()))
                    && (timeStamp <= 0 || conversation.getSentTime() < timeStamp) && page.size() < count) {
                page.add(conversation);
            }
        }
        callback.onSuccess(page);
    }

    /** The conversations of these types whose notifications are off. */
    public void getBlockedConversationList(ResultCallback<List<Conversation>> callback,
            Conversation.ConversationType... types) {
        if (account(callback) == null) {
            return;
        }
        List<Conversation> blocked = new ArrayList<Conversation>();
        for (Conversation conversation : sort(mAccount.conversations.values())) {
            if (Arrays.asList(types).contains(conversation.getConversationType()) && conversation.getNotificationStatus()
                    == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                blocked.add(conversation);
            }
        }
        callback.onSuccess(blocked);
    }

    /** The conversation, or null when it is not in the list. */
    public void getConversation(Conversation.ConversationType type, String targetId,
            ResultCallback<Conversation> callback) {
        if (account(callback) != null) {
            callback.onSuccess(mAccount.conversations.get(ImServer.Account.key(type, targetId)));
        }
    }

    /** Takes the conversation off the list; its messages stay. */
    public void removeConversation(Conversation.ConversationType type, String targetId,
            ResultCallback<Boolean> callback) {
        if (account(callback) != null) {
            callback.onSuccess(mAccount.conversations.remove(ImServer.Account.key(type, targetId)) != null);
        }
    }

    /** Takes the conversations of these types off the list, with their messages. */
    public void clearConversations(ResultCallback callback, Conversation.ConversationType... types) {
        if (account(callback) == null) {
            return;
        }
        for (Iterator<Conversation> it = mAccount.conversations.values().iterator(); it.hasNext(); ) {
            Conversation conversation = it.next();
            if (Arrays.asList(types).contains(conversation.getConversationType())) {
                mAccount.messages(conversation.getConversationType(), conversation.getTargetId()).clear();
                it.remove();
            }
        }
        callback.onSuccess(true);
    }

    /** The conversations of these types (all when none) with messages of these kinds (any when none) that hold the keyword. */
    public void searchConversations(String keyword, Conversation.ConversationType[] types, String[] objectNames,
            ResultCallback<List<SearchConversationResult>> callback) {
        if (account(callback) == null) {
            return;
        }
        List<SearchConversationResult> results = new ArrayList<SearchConversationResult>();
        for (Conversation conversation : sort(mAccount.conversations.values())) {
            if (types.length > 0 && !Arrays.asList(types).contains(conversation.getConversationType())) {
                continue;
            }
            for (Message message : mAccount.messages(conversation.getConversationType(), conversation.getTargetId())) {
                if ((objectNames.length == 0 || Arrays.asList(objectNames).contains(message.getObjectName()))
                        && contains(message, keyword)) {
                    SearchConversationResult result = new SearchConversationResult();
                    result.setConversation(conversation);
                    results.add(result);
                    break;
                }
            }
        }
        callback.onSuccess(results);
    }

    /** The conversation's text messages that hold the keyword, sent before beginTime (any when 0), latest first. */
    public void searchMessages(Conversation.ConversationType type, String targetId, String keyword, int count,
            long beginTime, ResultCallback<List<Message>> callback) {
        if (account(callback) == null) {
            return;
        }
        List<Message> found = new ArrayList<Message>();
        List<Message> messages = mAccount.messages(type, targetId);
        for (int i = messages.size() - 1; i >= 0 && (count <= 0 || found.size() < count); i--) {
            if ((beginTime <= 0 || messages.get(i).getSentTime() < beginTime) && contains(messages.get(i), keyword)) {
                found.add(messages.get(i));
            }
        }
        callback.onSuccess(found);
    }

    private static boolean contains(Message message, String keyword) {
        return message.getContent() instanceof TextMessage
                && ((TextMessage) message.getContent()).getContent().contains(keyword);
    }

    /** Deletes the conversation's messages sent up to recordTime (all when 0), on the service too if cleanRemote. */
    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime,
            boolean cleanRemote, OperationCallback callback) {
        if (account(callback) == null) {
            return;
        }
        List<List<Message>> lists = new ArrayList<List<Message>>();
        lists.add(mAccount.messages(type, targetId));
        if (cleanRemote) {
            lists.add(mAccount.history(type, targetId));
        }
        for (List<Message> list : lists) {
            list.removeIf(message -> recordTime <= 0 || message.getSentTime() <= recordTime);
        }
        callback.onSuccess();
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        if (mAccount == null) {
            if (callback != null) {
                callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            }
            return;
        }
        for (int id : messageIds) {
            for (List<Message> list : mAccount.messages.values()) {
                list.removeIf(message -> message.getMessageId() == id);
            }
        }
        if (sMessagesDeletedListener != null) {
            sMessagesDeletedListener.run();
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public void getMessage(int messageId, ResultCallback<Message> callback) {
        if (account(callback) == null) {
            return;
        }
        Message message = mAccount.find(messageId);
        if (message == null) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
        } else {
            callback.onSuccess(message);
        }
    }

    /** Recalls a message the user sent: it and its receivers' copies become a recall notice. */
    public void recallMessage(Message message, String pushContent, ResultCallback<RecallNotificationMessage> callback) {
        if (account(callback) == null) {
            return;
        }
        if (message.getMessageDirection() != Message.MessageDirection.SEND
                || message.getSentStatus() != Message.SentStatus.SENT) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        RecallNotificationMessage notice = new RecallNotificationMessage(mCurrentUserId, System.currentTimeMillis(),
                message.getObjectName());
        ImServer.recall(mAccount, message, notice);
        callback.onSuccess(notice);
    }

    /** Keeps the messages that arrive while the user is away for days (at most 7). */
    public void setOfflineMessageDuration(int days, ResultCallback<Long> callback) {
        if (account(callback) != null) {
            mAccount.offlineDays = days;
            callback.onSuccess(System.currentTimeMillis());
        }
    }

    public void getOfflineMessageDuration(ResultCallback<String> callback) {
        if (account(callback) != null) {
            callback.onSuccess(String.valueOf(mAccount.offlineDays));
        }
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        if (account(callback) == null) {
            return;
        }
        if (ImServer.quitChatRoom(mAccount, chatRoomId)) {
            callback.onSuccess();
        } else {
            callback.onError(ErrorCode.NOT_IN_CHATROOM);
        }
    }

    public abstract static class Callback {
        public abstract void onError(ErrorCode e);
    }

    public abstract static class ResultCallback<T> extends Callback {
        public abstract void onSuccess(T t);
    }

    public abstract static class OperationCallback extends Callback {
        public abstract void onSuccess();
    }

    public abstract static class ConnectCallback extends Callback {
        public abstract void onSuccess(String userId);

        public abstract void onTokenIncorrect();
    }

    public abstract static class CreateDiscussionCallback extends Callback {
        public abstract void onSuccess(String discussionId);
    }

    public abstract static class GetBlacklistCallback extends Callback {
        public abstract void onSuccess(String[] userIds);
    }

    public abstract static class GetNotificationQuietHoursCallback extends Callback {
        public abstract void onSuccess(String startTime, int spanMinutes);
    }

    public abstract static class SendMessageCallback {
        public abstract void onError(Integer messageId, ErrorCode e);

        public abstract void onSuccess(Integer messageId);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ReadReceiptListener {
        void onReadReceiptReceived(Message message);

        void onMessageReceiptRequest(Conversation.ConversationType type, String targetId, String messageUId);

        void onMessageReceiptResponse(Conversation.ConversationType type, String targetId, String messageUId,
                HashMap<String, Long> respondUserIdList);
    }

    public interface SyncConversationReadStatusListener {
        void onSyncConversationReadStatus(Conversation.ConversationType type, String targetId);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId,
                Collection<TypingStatus> typingStatusSet);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED(0), CONNECTING(1), DISCONNECTED(2);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }

    public enum ErrorCode {
        REJECTED_BY_BLACKLIST(405, "rejected by the receiver's blacklist"),
        NOT_IN_DISCUSSION(21406, "not in the discussion"),
        NOT_IN_GROUP(22406, "not in the group"),
        NOT_IN_CHATROOM(23406, "not in the chat room"),
        RC_NET_UNAVAILABLE(30002, "not connected"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum DiscussionInviteStatus {
        OPENED, CLOSED
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST(0), NOT_IN_BLACK_LIST(1);

        private final int value;

        BlacklistStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
