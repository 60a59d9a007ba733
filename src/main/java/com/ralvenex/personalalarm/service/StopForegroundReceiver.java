package com.ralvenex.personalalarm.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlinx.coroutines.T;
import kotlinx.coroutines.y_2;

/**
 * Bound to one SendAlarmService instance; every broadcast passes that same instance to a newly
 * created coroutine block.
 */
public final class StopForegroundReceiver extends BroadcastReceiver {
    public final SendAlarmService service;

    public StopForegroundReceiver(SendAlarmService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Launches the stop-foreground work of the service in a coroutine.
        y_2.r(T.c, null, null, new SendAlarmService$stopForegroundBroadcastReceiver$1$onReceive$1(this.service, null), 3);
    }
}
