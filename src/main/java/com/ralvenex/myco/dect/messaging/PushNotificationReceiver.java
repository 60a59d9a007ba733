package com.ralvenex.myco.dect.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * A push notification receiver to be invoked when a push notification is obtained.
 *
 * The simplest way of using this class is to declare it in the
 * <receiver> tag in the AndroidManifest.xml.
 * <pre><code><receiver android:name=".CustomPushNotificationReceiver"/></code></pre>
 * <pre><code>public class CustomPushNotificationReceiver extends PushNotificationReceiver { ... }</code></pre>
 */
public abstract class PushNotificationReceiver extends BroadcastReceiver {

    /**
     * Called on receiving of push notification. If you override it, make sure to call
     * {@code super.onReceive(context, intent)}.
     *
     * @param context The Context in which the receiver is
     * running.
     * @param intent The Intent being received.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing or unreadable notification is dropped silently and the callback is not called.
        PushNotification pushNotification = MessagingManager.extractPushNotification(intent);
        if (pushNotification != null) {
            onPushNotificationReceived(context, pushNotification);
        }
    }

    /**
     * Called on receiving of push notification.
     *
     * @param context The Context in which the receiver is running.
     * @param pushNotification Obtained message object.
     */
    public abstract void onPushNotificationReceived(@NonNull Context context,
            @NonNull PushNotification pushNotification);
}
