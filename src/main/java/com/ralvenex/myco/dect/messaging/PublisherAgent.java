/*
 * Turns status broadcasts from the messaging service into Observable values. Starting observation
 * registers a receiver for one action, guarded by an optional permission, and then asks the
 * service to publish its current value. Each broadcast object is passed to setValue. Subclasses
 * decide only how the request intent is sent.
 */
package com.ralvenex.myco.dect.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

abstract class PublisherAgent<T extends Parcelable> extends Observable<T> {

    private static final String LOG_TAG = PublisherAgent.class.getSimpleName();

    private final String mBroadcastAction;

    private final String mBroadcastPermission;

    private final Context mContext;
    private @Nullable
    final Handler mHandler;
    private BroadcastReceiver mBroadcastReceiver;

    public PublisherAgent(@NonNull Context context, @NonNull String broadcastAction,
            @Nullable String broadcastPermission, @Nullable Handler handler) {
        mContext = context;
        mBroadcastAction = broadcastAction;
        mBroadcastPermission = broadcastPermission;
        mHandler = handler;
    }

    private void start() {
        // Guards against registering a second receiver when start runs twice.
        if (mBroadcastReceiver != null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter(mBroadcastAction);
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the value from EXTRA_PUBLISHER_OBJECT; a broadcast without it is logged
                // and ignored, so observers are never called with null.
                T object = intent.getParcelableExtra(MessagingIntents.EXTRA_PUBLISHER_OBJECT);
                if (object == null) {
                    Log.w(LOG_TAG, "The value is null, skip.");
                } else {
                    setValue(object);
                }
            }
        };

        // Registered before the request below is sent, so the service's reply cannot arrive before
        // the receiver exists. Only senders holding mBroadcastPermission get through, and a null
        // handler delivers on the main thread.
        mContext.registerReceiver(mBroadcastReceiver, intentFilter, mBroadcastPermission, mHandler,
                Context.RECEIVER_EXPORTED);
        // Ask the service to publish the current value to this package.
        Intent intent = new Intent();
        // Puts this app's package name in the request so the service knows which package should
        // get the published value.
        intent.putExtra(MessagingIntents.EXTRA_PUBLISHER_AGENT_PACKAGE_NAME, mContext.getPackageName());
        sendRequestIntent(intent);
    }

    private void stop() {
        if (mBroadcastReceiver != null) {
            mContext.unregisterReceiver(mBroadcastReceiver);
        }
        // Cleared so a later start registers a fresh receiver.
        mBroadcastReceiver = null;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract void sendRequestIntent(
            @NonNull Intent intent);

    @Override
    public void startObserve() {
        start();
    }

    @Override
    public void stopObserve() {
        stop();
    }

}
