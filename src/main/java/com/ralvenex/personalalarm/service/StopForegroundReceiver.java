/*
 * Forwards a broadcast to the handler that the owning SendAlarmService exposes through
 * getStopForegroundBroadcastReceiver, and keeps no logic of its own.
 */
package com.ralvenex.personalalarm.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class StopForegroundReceiver extends BroadcastReceiver {
    /**
     * Fixed at construction; the delegate is fetched from it anew on each broadcast.
     */
    public final SendAlarmService service;

    public StopForegroundReceiver(SendAlarmService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Launches the stop-foreground work of the service in a coroutine.
        this.service.getStopForegroundBroadcastReceiver().onReceive(context, intent);
    }
}
