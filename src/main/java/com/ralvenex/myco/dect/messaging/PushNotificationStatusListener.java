package com.ralvenex.myco.dect.messaging;

import androidx.annotation.NonNull;

/**
 * An interface for receiving information about the push notification subscription status.
 */
public interface PushNotificationStatusListener {
    void onPushNotificationStatusChanged(@NonNull PushNotificationStatus pushNotificationStatus);
}
