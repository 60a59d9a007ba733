/*
 * Publishes the messaging status: it listens for ACTION_MESSAGING_STATUS broadcasts guarded by the
 * messaging permission and asks the service for the current status when observation starts.
 */
package com.ralvenex.myco.dect.messaging;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class MessagingStatusObservable extends PublisherAgent<MessagingStatus> {

    public MessagingStatusObservable(@NonNull Context context, @Nullable Handler handler) {
        super(context, MessagingIntents.ACTION_MESSAGING_STATUS,
                MessagingIntents.PERMISSION_MESSAGING_SERVICE, handler);
    }

    @Override
    public void sendRequestIntent(@NonNull Intent intent) {
        MessagingIntents.sendMessagingStatusRequest(getContext(), intent);
    }
}
