/*
 * Publishes the push notification status: it listens for ACTION_PUSH_NOTIFICATION_STATUS
 * broadcasts guarded by the messaging permission and asks the service for the current status
 * through MessagingIntents when observation starts.
 */
package com.ralvenex.myco.dect.messaging;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class PushNotificationStatusObservable extends PublisherAgent<PushNotificationStatus> {
    public PushNotificationStatusObservable(@NonNull Context context, @Nullable Handler handler) {
        super(context, MessagingIntents.ACTION_PUSH_NOTIFICATION_STATUS,
                MessagingIntents.PERMISSION_MESSAGING_SERVICE, handler);
    }

    @Override
    public void sendRequestIntent(@NonNull Intent intent) {
        MessagingIntents.sendPushNotificationStatusRequest(getContext(), intent);
    }
}
