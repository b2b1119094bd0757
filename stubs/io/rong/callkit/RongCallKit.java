/*
 * Stand-in for the app's customised RongCloud CallKit's RongCallKit (io.rong.callkit): starts single and
 * multi-user calls through CallLib on the call screen (CallActivity), with the app's own call UI flag and the
 * group members provider that the member picker asks. CallLib tells it of each change of the call: an incoming
 * call opens the call screen, the screen shows each change and APICallBack hands it to the app.
 */
package io.rong.callkit;

import android.content.Context;
import android.content.Intent;

import io.rong.callkit.util.APICallBack;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongCallKit {

    /** Whether multi-user calls go to the app's customised call screen, which shows the name the app gives them. */
    public static boolean customUI;
    static GroupMembersProvider sGroupMembersProvider;
    /** The names the app gave the users of the call it started last. */
    private static final Map<String, String> sNames = new HashMap<String, String>();

    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
        start(context, Conversation.ConversationType.PRIVATE, targetId, Collections.singletonList(targetId), mediaType,
                null, null);
    }

    public static void startMultiCall(Context context, Conversation.ConversationType conversationType, String targetId,
            CallMediaType mediaType, ArrayList<String> userIds, ArrayList<String> names) {
        start(context, conversationType, targetId, userIds, mediaType, null, names);
    }

    public static void startCustomUIMultiCall(Context context, Conversation.ConversationType conversationType,
            String targetId, CallMediaType mediaType, ArrayList<String> userIds, String callName,
            ArrayList<String> names) {
        start(context, conversationType, targetId, userIds, mediaType, callName, names);
    }

    /** Opens the call screen on a call to the users; names go with userIds, one by one. */
    private static void start(Context context, Conversation.ConversationType conversationType, String targetId,
            List<String> userIds, CallMediaType mediaType, String callName, List<String> names) {
        sNames.clear();
        for (int i = 0; names != null && i < Math.min(names.size(), userIds.size()); i++) {
            sNames.put(userIds.get(i), names.get(i));
        }
        RongCallClient.getInstance().startCall(conversationType, targetId, userIds, null, mediaType.media, callName);
        context.startActivity(new Intent(context, CallActivity.class));
    }

    /** A change of the device's call (state and the user it is about), as CallLib tells it. */
    public static void onCallChanged(RongCallSession session, String state, String userId) {
        if ("incoming".equals(state)) {
            RongContext context = RongContext.getInstance();
            context.startActivity(new Intent(context, CallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        if (CallActivity.sScreen != null) {
            CallActivity.sScreen.show(session);
        }
        APICallBack.getInstance().onCallChanged(session, state, userId);
    }

    /** A user's name: the one the app gave him for the call, else his group member info, else his id. */
    static String name(String userId) {
        UserInfo info = UserInfoRes.groupUsers.get(userId);
        return sNames.containsKey(userId) ? sNames.get(userId) : info != null ? info.getName() : userId;
    }

    public static void setGroupMemberProvider(GroupMembersProvider provider) {
        sGroupMembersProvider = provider;
    }

    public interface GroupMembersProvider {
        ArrayList<String> getMemberList(String groupId, OnGroupMembersResult result);
    }

    public interface OnGroupMembersResult {
        void onGotMemberList(ArrayList<String> members);
    }

    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO(RongCallCommon.CallMediaType.AUDIO), CALL_MEDIA_TYPE_VIDEO(RongCallCommon.CallMediaType.VIDEO);

        final RongCallCommon.CallMediaType media;

        CallMediaType(RongCallCommon.CallMediaType media) {
            this.media = media;
        }
    }
}
