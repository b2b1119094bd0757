/*
 * Stand-in for RongCloud push's PushMessageReceiver (io.rong.push.notification): the app's receiver of pushes.
 * The push service broadcasts io.rong.push.intent.MESSAGE_ARRIVED when a message reaches a user who is away
 * from this device; unless the app answers true (it shows the push itself), the push SDK shows a notification,
 * whose tap broadcasts io.rong.push.intent.MESSAGE_CLICKED with the same push.
 */
package io.rong.push.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = new PushNotificationMessage(intent);
        if ("io.rong.push.intent.MESSAGE_CLICKED".equals(intent.getAction())) {
            onNotificationMessageClicked(context, message);
        } else if (!onNotificationMessageArrived(context, message)) {
            Intent click = new Intent(intent).setAction("io.rong.push.intent.MESSAGE_CLICKED");
            @SuppressWarnings("deprecation")
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(message.getSenderId())
                    .setContentText(message.getPushContent() != null ? message.getPushContent() : message.getObjectName())
                    .setContentIntent(PendingIntent.getBroadcast(context, 0, click,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .setAutoCancel(true)
                    .build();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(message.getTargetId().hashCode(), notification);
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);
}
