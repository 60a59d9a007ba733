package com.ralvenex.myco.dect.messaging;

import androidx.annotation.NonNull;

/**
 * An interface for receiving information about the messaging service status.
 */
public interface MessagingStatusListener {
    /**
     * Called when the messaging service status is updated.
     *
     * @param messagingStatus The current status of the Messaging Service.
     */
    void onMessagingStatusUpdated(@NonNull MessagingStatus messagingStatus);
}
