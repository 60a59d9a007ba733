/*
 * Adapts a MessagingStatusListener to the generic Observer interface, so Observable can pass each
 * MessagingStatus value on to the listener.
 */
package com.ralvenex.myco.dect.messaging;

import androidx.annotation.NonNull;

class MessagingStatusObserver extends ObserverWrapper<MessagingStatusListener, MessagingStatus> {
    public MessagingStatusObserver(@NonNull MessagingStatusListener messagingStatusListener) {
        super(messagingStatusListener);
    }

    @Override
    public void onObjectUpdated(MessagingStatus messagingStatus) {
        getListener().onMessagingStatusUpdated(messagingStatus);
    }
}
