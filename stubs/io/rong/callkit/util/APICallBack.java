/*
 * Stand-in for the app's customised RongCloud CallKit's APICallBack (io.rong.callkit.util): the JS callbacks that
 * the module hands over for call events: calls (RTC), received calls and call session changes. Each change of the
 * device's call goes to the call and call session callbacks as {state, callId, userId, mediaType} (state: outgoing,
 * incoming, invited, ringing, connected, ended; userId: the user it is about); an incoming call also goes to the
 * received-call callbacks.
 */
package io.rong.callkit.util;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import io.rong.calllib.RongCallSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class APICallBack {

    private static final APICallBack sInstance = new APICallBack();
    final List<UZModuleContext> mRTCCallListeners = new ArrayList<UZModuleContext>();
    final List<UZModuleContext> mReceivedCallListeners = new ArrayList<UZModuleContext>();
    final List<UZModuleContext> mCallSessionListeners = new ArrayList<UZModuleContext>();

    public static APICallBack getInstance() {
        return sInstance;
    }

    public void addRTCCallListener(UZModuleContext context) {
        mRTCCallListeners.add(context);
    }

    public void addRongReceivedCallListene(UZModuleContext context) {
        mReceivedCallListeners.add(context);
    }

    public void addCallSessionListener(UZModuleContext context) {
        mCallSessionListeners.add(context);
    }

    public void removeCallSessionListener(UZModuleContext context) {
        mCallSessionListeners.clear();
    }

    public void onCallChanged(RongCallSession session, String state, String userId) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("state", state).put("callId", session.getCallId()).put("userId", userId)
                    .put("mediaType", session.getMediaType().getValue());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        List<UZModuleContext> contexts = new ArrayList<UZModuleContext>(mRTCCallListeners);
        contexts.addAll(mCallSessionListeners);
        if ("incoming".equals(state)) {
            contexts.addAll(mReceivedCallListeners);
        }
        for (UZModuleContext context : contexts) {
            context.success(ret, false);
        }
    }
}
