package com.ralvenex.personalalarm.network

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.ralvenex.myco.dect.messaging.MessagingManager
import logging.Diagnostics

/**
 * Factory function of the DectMessagingManager companion.
 * Provides a method to create a new DectMessagingHolder instance.
 */
internal object DectMessagingHolderFactory : Function1<Context, DectMessagingHolder> {
    /**
     * Creates a new DectMessagingHolder instance.
     * This method initializes a new DectMessagingHolder, sets its active status to true,
     * starts a new HandlerThread and creates the messagingManager on that thread's looper.
     * It also adds a DectStatusListener to the messagingManager to monitor its status.
     *
     * @param context The context to be used for creating the DectMessagingHolder.
     * @return A new instance of DectMessagingHolder.
     */
    override fun invoke(context: Context): DectMessagingHolder {
        val messagingHolder = DectMessagingHolder()
        // Marked active before any status arrives. DectStatusListener later replaces this with the
        // manager's ready state.
        messagingHolder.active = true
        val handlerThread = HandlerThread("dectThread")
        // The thread must be started before its looper is read, because getLooper returns null for
        // a thread that was never started. This function never quits the thread.
        handlerThread.start()
        val messagingManager = MessagingManager.createInstance(context, Handler(handlerThread.looper))
        messagingHolder.messagingManager = messagingManager
        messagingHolder.messagingManager?.addMessagingStatusListener(DectStatusListener(messagingHolder))
        Diagnostics.defaultLogger.log("dectMessagingManager created - $messagingManager")
        return messagingHolder
    }
}
