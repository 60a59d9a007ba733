package com.ralvenex.myco.dect.messaging;

import androidx.annotation.NonNull;

public interface PushNotificationStatusListener {
    void onPushNotificationStatusChanged(@NonNull PushNotificationStatus pushNotificationStatus);
}
