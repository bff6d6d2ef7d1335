/* Stand-in for RongCloud Push's PushMessageReceiver (not served on Maven Central): no push service reaches this machine; the receiver turns the broadcasts ACTION_MESSAGE_ARRIVED / ACTION_MESSAGE_CLICKED (extras EXTRA_PUSH_TYPE: a PushType name, EXTRA_MESSAGE: a PushNotificationMessage) into the two callbacks. */
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String EXTRA_PUSH_TYPE = "pushType";
    public static final String EXTRA_MESSAGE = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_PUSH_TYPE);
        PushNotificationMessage message = intent.getParcelableExtra(EXTRA_MESSAGE);
        if (type == null || message == null) {
            return;
        }
        PushType pushType = PushType.valueOf(type);
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, pushType, message);
        } else if (ACTION_MESSAGE_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, pushType, message);
        }
    }

    /**
     * True when the app shows the notification itself.
     */
    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    /**
     * True when the app handled the click itself.
     */
    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);
}
