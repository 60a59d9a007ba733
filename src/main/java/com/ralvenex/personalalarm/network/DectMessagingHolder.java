package com.ralvenex.personalalarm.network;

import android.content.Context;

import com.ralvenex.myco.dect.messaging.MessagingManager;

public final class DectMessagingHolder {

    /**
     * Static, so all holders share it. The fields below stay null and false until assigned.
     */
    public static final LazyInstance<Context, DectMessagingHolder> defaultListener = new LazyInstance<>(DectMessagingManagerCompanion1.INSTANCE);

    public MessagingManager messagingManager;
    public boolean active;
}
