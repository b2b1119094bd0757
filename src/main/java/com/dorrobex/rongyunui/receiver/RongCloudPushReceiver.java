package com.dorrobex.rongyunui.receiver;

import android.content.Context;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 融云推送：收到推送交给 pushListener，点击通知交给 eventListener
 */
public class RongCloudPushReceiver extends PushMessageReceiver {
    public static UZModuleContext mPushCallBack;
    public static UZModuleContext mEventCallBack;

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {
        if (mPushCallBack != null) {
            mPushCallBack.success(toJson(message), false);
        }
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {
        if (mEventCallBack != null) {
            mEventCallBack.success(toJson(message), false);
        }
        return true;
    }

    private JSONObject toJson(PushNotificationMessage message) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("conversationType", message.getConversationType());
            jsonObject.put("targetId", message.getTargetId());
            jsonObject.put("senderId", message.getSenderId());
            jsonObject.put("objectName", message.getObjectName());
            jsonObject.put("pushContent", message.getPushContent());
            jsonObject.put("pushData", message.getPushData());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
