/*
 * Holds a messaging manager and an active flag, obtained through a LazyInstance built with
 * DectMessagingHolderFactory.INSTANCE. getInstance passes the context to that LazyInstance's get.
 */
package com.ralvenex.personalalarm.network;

import android.content.Context;

import com.ralvenex.myco.dect.messaging.MessagingManager;

public final class DectMessagingHolder {

    public static final LazyInstance<Context, DectMessagingHolder> instance = new LazyInstance<>(DectMessagingHolderFactory.INSTANCE);

    /** The same instance under the names its callers use. */
    public static final LazyInstance<Context, DectMessagingHolder> listener = instance;

    public static DectMessagingHolder getInstance(Context context) {
        return instance.get(context);
    }

    /**
     * Public and mutable, so callers assign both fields directly.
     */
    public MessagingManager messagingManager;
    public boolean active;
}
