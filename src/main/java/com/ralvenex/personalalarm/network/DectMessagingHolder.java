package com.ralvenex.personalalarm.network;

import com.ralvenex.myco.dect.messaging.MessagingManager;

public final class DectMessagingHolder {

    /**
     * Static, so all holders share it. The fields below stay null and false until assigned.
     */
    public static final InstanceHolder defaultListener = new InstanceHolder(DectMessagingManager$Companion$1.INSTANCE);

    public MessagingManager messagingManager;
    public boolean active;
}
