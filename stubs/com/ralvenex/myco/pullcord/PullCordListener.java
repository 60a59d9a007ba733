// Stand-in for the device maker's platform: pull cord events (actions listed in PullCord). A
// subclass declared as a manifest receiver for these actions gets the callbacks while
// PullCord.registerListener() is in force.
package com.ralvenex.myco.pullcord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PullCordListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = String.valueOf(intent.getAction());
        System.out.println("[myco pullcord] " + action + (PullCord.listening ? "" : " (no listener registered)"));
        if ("com.ralvenex.myco.pullcord.action.ATTACHED".equals(action)) {
            PullCord.status = 1;
            if (PullCord.listening) onAttached(context);
        } else if ("com.ralvenex.myco.pullcord.action.DETACHED".equals(action)) {
            PullCord.status = 0;
            if (PullCord.listening) onDetached(context);
        }
    }

    public abstract void onAttached(Context context);

    public abstract void onDetached(Context context);
}
