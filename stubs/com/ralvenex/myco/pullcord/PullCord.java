// Stand-in for the device maker's platform: the Myco 4 pull cord. Devices with a pull cord have the
// system feature "com.ralvenex.hardware.pullcord". The platform's pull cord events reach the app as
// broadcasts that PullCordListener turns into callbacks, while a listener is registered:
//   com.ralvenex.myco.pullcord.action.ATTACHED  -> onAttached
//   com.ralvenex.myco.pullcord.action.DETACHED  -> onDetached
// getStatus(): 1 attached, 0 detached, -1 no event seen yet. It prints what it receives.
package com.ralvenex.myco.pullcord;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class PullCord {

    private static PullCord instance;
    static volatile boolean listening;
    static volatile int status = -1;

    private final Context context;

    public interface PullCordReceiver {
        void onReceivePullCord(PullCord pullCord);
    }

    private PullCord(Context context) {
        this.context = context;
    }

    /** The pull cord reaches the receiver later, on the main thread. */
    public static synchronized PullCord getInstance(Context context, PullCordReceiver receiver) {
        if (instance == null) {
            instance = new PullCord(context.getApplicationContext());
        }
        PullCord pullCord = instance;
        System.out.println("[myco pullcord] getInstance");
        new Handler(Looper.getMainLooper()).post(() -> receiver.onReceivePullCord(pullCord));
        return pullCord;
    }

    public boolean isAvailable() {
        return context.getPackageManager().hasSystemFeature("com.ralvenex.hardware.pullcord");
    }

    public boolean registerListener() {
        listening = isAvailable();
        System.out.println("[myco pullcord] registerListener: " + listening);
        return listening;
    }

    public void unregisterListener() {
        System.out.println("[myco pullcord] unregisterListener");
        listening = false;
    }

    public int getStatus() {
        return status;
    }

    public void release() {
        System.out.println("[myco pullcord] release");
        synchronized (PullCord.class) {
            instance = null;
        }
    }
}
