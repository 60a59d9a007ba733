/*
 * Adapts a PushNotificationStatusListener to the generic Observer interface, passing each new
 * PushNotificationStatus on to onPushNotificationStatusChanged.
 */
package com.ralvenex.myco.dect.messaging;

import androidx.annotation.NonNull;

final class PushNotificationStatusObserver
        extends ObserverWrapper<PushNotificationStatusListener, PushNotificationStatus> {
    public PushNotificationStatusObserver(
            @NonNull PushNotificationStatusListener pushNotificationStatusListener) {
        super(pushNotificationStatusListener);
    }

    @Override
    public void onObjectUpdated(PushNotificationStatus pushNotificationStatus) {
        getListener().onPushNotificationStatusChanged(pushNotificationStatus);
    }
}
