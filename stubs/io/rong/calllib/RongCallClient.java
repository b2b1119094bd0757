/*
 * Stand-in for RongCloud CallLib's RongCallClient (io.rong.calllib): the device's call client. The media service
 * and the devices' cameras and microphones are not rebuilt: a call that the connected user starts is kept as a
 * session; on the main looper each user invited to it rings and a moment later accepts (the call is connected),
 * until the user hangs up. A call that another user starts reaches this device as an invite of the IM service (a
 * status RC:VCInvite with the media type as its extra, which RongIMClient hands here); the user accepts it or hangs
 * up. CallKit is told of each change.
 */
package io.rong.calllib;

import android.os.Handler;
import android.os.Looper;

import io.rong.callkit.RongCallKit;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class RongCallClient {

    /** How long an invited user's device takes to ring, and how long it rings until he accepts. */
    private static final long RING_MILLIS = 500, ACCEPT_MILLIS = 2000;
    private static final RongCallClient sInstance = new RongCallClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RongCallSession mSession;
    private RongCallCommon.CallVideoProfile mVideoProfile = RongCallCommon.CallVideoProfile.VIDEO_PROFILE_480P;

    public static RongCallClient getInstance() {
        return sInstance;
    }

    /** Starts a call from the connected user to the users; returns its id. */
    public String startCall(Conversation.ConversationType type, String targetId, List<String> userIds,
            List<String> observerUserIds, RongCallCommon.CallMediaType mediaType, String extra) {
        String self = RongIMClient.getInstance().getCurrentUserId();
        mSession = new RongCallSession(UUID.randomUUID().toString(), type, targetId, self, self, mediaType, extra);
        mSession.participants.add(new CallUserProfile(self, RongCallCommon.CallUserType.NORMAL,
                RongCallCommon.CallStatus.OUTGOING, mediaType));
        changed("outgoing", self);
        addParticipants(mSession.getCallId(), userIds, observerUserIds);
        return mSession.getCallId();
    }

    /** Another user's invite: a call from him rings for the connected user. */
    public void onInvite(Message invite) {
        String self = RongIMClient.getInstance().getCurrentUserId();
        RongCallCommon.CallMediaType mediaType = RongCallCommon.CallMediaType.valueOf(invite.getExtra());
        mSession = new RongCallSession(UUID.randomUUID().toString(), invite.getConversationType(),
                invite.getTargetId(), invite.getSenderUserId(), self, mediaType, null);
        mSession.participants.add(new CallUserProfile(invite.getSenderUserId(), RongCallCommon.CallUserType.NORMAL,
                RongCallCommon.CallStatus.CONNECTED, mediaType));
        mSession.participants.add(new CallUserProfile(self, RongCallCommon.CallUserType.NORMAL,
                RongCallCommon.CallStatus.INCOMING, mediaType));
        changed("incoming", invite.getSenderUserId());
    }

    /** The call going on, or null. */
    public RongCallSession getCallSession() {
        return mSession;
    }

    /** The connected user takes the call that rings for him. */
    public void acceptCall(String callId) {
        if (mSession != null && mSession.getCallId().equals(callId)) {
            connected(mSession, mSession.getSelfUserId());
        }
    }

    /** The connected user leaves the call: it ends. */
    public void hangUpCall(String callId) {
        if (mSession != null && mSession.getCallId().equals(callId)) {
            mSession.endTime = System.currentTimeMillis();
            changed("ended", mSession.getSelfUserId());
            mSession = null;
        }
    }

    /** Invites the users; each one's device rings on the main looper, then he accepts. */
    public void addParticipants(String callId, List<String> userIds, List<String> observerUserIds) {
        if (mSession == null || !mSession.getCallId().equals(callId)) {
            return;
        }
        final RongCallSession session = mSession;
        for (final String userId : userIds) {
            final CallUserProfile user = new CallUserProfile(userId, RongCallCommon.CallUserType.NORMAL,
                    RongCallCommon.CallStatus.IDLE, session.getMediaType());
            session.participants.add(user);
            changed("invited", userId);
            mHandler.postDelayed(() -> {
                if (session == mSession) {
                    user.callStatus = RongCallCommon.CallStatus.RINGING;
                    changed("ringing", userId);
                }
            }, RING_MILLIS);
            mHandler.postDelayed(() -> {
                if (session == mSession) {
                    connected(session, userId);
                }
            }, RING_MILLIS + ACCEPT_MILLIS);
        }
        mSession.observers.addAll(observerUserIds == null ? Collections.<String>emptyList() : observerUserIds);
    }

    /** A user is in the call; the first one to be makes it active, for the connected user too. */
    private void connected(RongCallSession session, String userId) {
        for (CallUserProfile user : session.participants) {
            if (user.getUserId().equals(userId)
                    || session.activeTime == 0 && user.getUserId().equals(session.getSelfUserId())) {
                user.callStatus = RongCallCommon.CallStatus.CONNECTED;
            }
        }
        if (session.activeTime == 0) {
            session.activeTime = System.currentTimeMillis();
        }
        changed("connected", userId);
    }

    private void changed(String state, String userId) {
        RongCallKit.onCallChanged(mSession, state, userId);
    }

    public void setVideoProfile(RongCallCommon.CallVideoProfile profile) {
        mVideoProfile = profile;
    }

    /** The video profile the device's camera streams in. */
    public RongCallCommon.CallVideoProfile getVideoProfile() {
        return mVideoProfile;
    }
}
