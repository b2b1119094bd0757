/*
 * Stand-in for RongCloud IMLib's RongIMClient (io.rong.imlib): the in-memory IM service's client, one per
 * process. It knows the connected user, hands out the vendor token that third-party services (the red packet
 * and wallet server) accept for that user, and keeps the messages it holds by id.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RongIMClient {

    private static final RongIMClient sInstance = new RongIMClient();

    String mCurrentUserId;
    ConnectionStatusListener.ConnectionStatus mStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    final Map<Integer, Message> mMessages = new HashMap<Integer, Message>();
    private final Map<String, String> mVendorTokens = new HashMap<String, String>();

    public static RongIMClient getInstance() {
        return sInstance;
    }

    public String getCurrentUserId() {
        return mCurrentUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return mStatus;
    }

    /** A token for the connected user that third-party services take as proof of who he is. */
    public void getVendorToken(ResultCallback<String> callback) {
        if (mStatus != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        String token = mVendorTokens.get(mCurrentUserId);
        if (token == null) {
            token = UUID.randomUUID().toString();
            mVendorTokens.put(mCurrentUserId, token);
        }
        callback.onSuccess(token);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        for (int id : messageIds) {
            mMessages.remove(id);
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public enum ErrorCode {
        RC_NET_UNAVAILABLE
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED
        }
    }
}
