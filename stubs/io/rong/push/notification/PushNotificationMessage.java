/*
 * Stand-in for RongCloud push's PushNotificationMessage (io.rong.push.notification): a push: the conversation
 * and sender of the message it tells of, the message's object name and the push content and data its sender
 * gave.
 */
package io.rong.push.notification;

import android.content.Intent;

public class PushNotificationMessage {
    private final Intent intent;

    PushNotificationMessage(Intent intent) {
        this.intent = intent;
    }

    public String getConversationType() {
        return intent.getStringExtra("conversationType");
    }

    public String getTargetId() {
        return intent.getStringExtra("targetId");
    }

    public String getSenderId() {
        return intent.getStringExtra("senderId");
    }

    public String getObjectName() {
        return intent.getStringExtra("objectName");
    }

    public String getPushContent() {
        return intent.getStringExtra("pushContent");
    }

    public String getPushData() {
        return intent.getStringExtra("pushData");
    }
}
