package com.ralvenex.myco.dect.messaging;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Provides a set of capabilities for interacting with the existing messaging features of a DECT device.
 */
public final class MessagingManager {

    private static final String LOG_TAG = MessagingManager.class.getSimpleName();
    private static final String FEATURE_DECT = "com.ralvenex.hardware.dect";

    /**
     * Object for performing several requests to the MessagingService.
     */
    private final Requester mRequester;

    /**
     * An observable for the messaging status.
     */
    private final MessagingStatusObservable mMessagingStatusObservable;

    /**
     * An observable for the push notification status.
     */
    private final PushNotificationStatusObservable mPushNotificationStatusObservable;

    /**
     * The context is expected to be the application context, because it is kept by the receivers
     * registered in the observables.
     */
    private MessagingManager(@NonNull Context context, @NonNull Handler handler) {
        mRequester = new Requester(context, handler);
        mMessagingStatusObservable = new MessagingStatusObservable(context, handler);
        mPushNotificationStatusObservable = new PushNotificationStatusObservable(context, handler);
    }

    /**
     * Returns an instance of the MessagingManager.
     *
     * @param context The application's environment.
     * @param handler The handler to dispatch messages on.
     * @return The instance of the MessagingManager if a DECT service is available,
     * otherwise {@code null}.
     */
    public static @Nullable MessagingManager createInstance(@NonNull Context context,
            @Nullable Handler handler) {
        if (!isDectAvailable(context)) {
            return null;
        }
        // Without a handler, callbacks run on the main thread.
        Handler handlerToUse = handler == null ? new Handler(context.getMainLooper()) : handler;
        // The application context is stored so that long-lived receivers do not keep a
        // shorter-lived context alive.
        return new MessagingManager(context.getApplicationContext(), handlerToUse);
    }

    /**
     * Returns null when the extra is missing or cannot be unparcelled. Any exception while reading
     * is logged and swallowed.
     */
    public static PushNotification extractPushNotification(@NonNull Intent intent) {
        try {
            return intent.getParcelableExtra(MessagingIntents.EXTRA_PUBLISHER_OBJECT);
        } catch (Exception e) {
            Log.w(LOG_TAG, e);
            return null;
        }
    }

    public static boolean isDectAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(FEATURE_DECT);
    }

    public void addMessagingStatusListener(@NonNull MessagingStatusListener messagingStatusListener) {
        mMessagingStatusObservable.addObserver(new MessagingStatusObserver(messagingStatusListener));
    }

    public void addPushNotificationStatusListener(
            @NonNull PushNotificationStatusListener pushNotificationStatusListener) {
        mPushNotificationStatusObservable.addObserver(
                new PushNotificationStatusObserver(pushNotificationStatusListener));
    }

    /**
     * A new wrapper is created for removal, so removal works only if the wrapper's equals matches
     * the one added earlier.
     */
    public void removeMessagingStatusListener(@NonNull MessagingStatusListener messagingStatusListener) {
        mMessagingStatusObservable.removeObserver(new MessagingStatusObserver(messagingStatusListener));
    }

    public void removePushNotificationStatusListener(
            PushNotificationStatusListener pushNotificationStatusListener) {
        mPushNotificationStatusObservable.removeObserver(
                new PushNotificationStatusObserver(pushNotificationStatusListener));
    }

    /**
     * Delegates to the Requester; the result reaches the callback through the handler given at
     * creation.
     */
    public void request(@NonNull Request request, @NonNull RequestParameters requestParameters,
            @NonNull RequestCallback requestCallback) {
        mRequester.request(request, requestParameters, requestCallback);
    }
}
