package com.ralvenex.personalalarm.network

import com.ralvenex.myco.dect.messaging.MessagingStatus
import com.ralvenex.myco.dect.messaging.MessagingStatusListener

/**
 * Custom implementation of [MessagingStatusListener] interface in [DectMessagingManager]
 */
class DectStatusListener(val holder: DectMessagingHolder) : MessagingStatusListener {
    /**
     * Called when the messaging status is updated.
     * Sets the active status of the holder to the ready status of the provided messaging status.
     *
     * @param messagingStatus The updated messaging status.
     */
    override fun onMessagingStatusUpdated(messagingStatus: MessagingStatus) {
        // The flag follows every update, so a not-ready status overrides the true set at creation.
        holder.active = messagingStatus.isReady
    }
}
