/*
 * Builds the intents that go to the messaging package and delivers them. Each send first tries to
 * start the messaging service by its explicit class name, and falls back to a broadcast limited to
 * that package when no service is started. A message request carries its request object twice,
 * once as a Parcelable and once as a size-prefixed byte block from ParcelHelper, together with a
 * ResultReceiver for the reply. Status requests reuse an intent that the caller supplies.
 */
package com.ralvenex.myco.dect.messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

/**
 * Helper class for creating intents to communicate with the Messaging Service.
 */
final class MessagingIntents {

    static final String ACTION_MESSAGING_STATUS = "com.ralvenex.myco.dect.action.MessagingStatus";

    static final String ACTION_PUSH_NOTIFICATION = "com.ralvenex.myco.dect.action.PushNotification";

    static final String ACTION_PUSH_NOTIFICATION_STATUS = "com.ralvenex.myco.dect.action.PushNotificationStatus";

    /**
     * Private because only sendMessageRequest builds intents with this action; the observables use
     * the status request actions below instead.
     */
    private static final String ACTION_SEND_MESSAGING_REQUEST = "com.ralvenex.myco.dect.action.SendMessagingRequest";

    static final String ACTION_REQUEST_MESSAGING_STATUS = "com.ralvenex.myco.dect.action.RequestMessagingStatus";

    static final String ACTION_REQUEST_PUSH_NOTIFICATION_STATUS = "com.ralvenex.myco.dect.action.RequestPushNotificationStatus";

    static final String EXTRA_MESSAGING_REQUEST = "com.ralvenex.myco.dect.extra.MessagingRequest";

    /**
     * Carries the same request as EXTRA_MESSAGING_REQUEST, serialized with ParcelHelper.toBytes so
     * a reader can skip fields it does not know.
     */
    static final String EXTRA_MESSAGING_REQUEST_EXT = "com.ralvenex.myco.dect.extra.MessagingRequestExt";

    static final String EXTRA_REQUEST_PARAMETERS = "com.ralvenex.myco.dect.extra.RequestParameters";

    private static final String EXTRA_RESULT_RECEIVER = "com.ralvenex.myco.dect.extra.ResultReceiver";

    static final String EXTRA_PUBLISHER_OBJECT = "com.ralvenex.myco.dectextra.PublisherObject";

    static final String EXTRA_PUBLISHER_AGENT_PACKAGE_NAME = "com.ralvenex.myco.dectextra.PublisherAgentPackage";

    /**
     * Passed by the status observables as the permission a broadcaster must hold before its status
     * broadcasts are delivered.
     */
    static final String PERMISSION_MESSAGING_SERVICE = "com.ralvenex.myco.dect.permission.MESSAGING_SERVICE";

    static final String RESULT_RECEIVER_EXTRA_ERROR_CODE = "com.ralvenex.myco.dect.extra.ErrorCode";

    static final String RESULT_RECEIVER_EXTRA_RESPONSE = "com.ralvenex.myco.dect.extra.Response";

    static final String RESULT_RECEIVER_EXTRA_RESPONSE_EXT = "com.ralvenex.myco.dect.extra.ResponseExt";

    private static final String COMPONENT_PACKAGE = "com.ralvenex.myco.dect";

    private static final String COMPONENT_MESSAGING_SERVICE_CLASS = "com.ralvenex.myco.dect.service.MessagingService";

    /**
     * Result codes for the ResultReceiver reply; the RESULT_RECEIVER_EXTRA_* keys name the values
     * in the reply bundle.
     */
    @IntDef({ResultReceiverReturnCode.RETURN_CODE_ERROR, ResultReceiverReturnCode.RETURN_CODE_RESPONSE})
    public @interface ResultReceiverReturnCode {
        int RETURN_CODE_ERROR = 0;
        int RETURN_CODE_RESPONSE = 1;
    }

    /**
     * Holds only static helpers and is not meant to be instantiated.
     */
    private MessagingIntents() {
    }

    /**
     * Tries to deliver the intent to the messaging service directly and falls back to a broadcast
     * if the service could not be started.
     */
    private static void sendIntent(@NonNull Context context, @NonNull Intent intent) {
        // Makes a copy so that only the service intent gets an explicit class; the original,
        // addressed only by package, stays available for the broadcast fallback.
        Intent serviceIntent = new Intent(intent);
        serviceIntent.setClassName(COMPONENT_PACKAGE, COMPONENT_MESSAGING_SERVICE_CLASS);
        // startService returns null when no matching service could be found, which is the only
        // case that triggers the broadcast.
        ComponentName componentName = context.startService(serviceIntent);
        if (componentName == null) {
            context.sendBroadcast(intent);
        }
    }

    public static void sendMessageRequest(@NonNull Context context, @NonNull Request request,
            RequestParameters requestParameters, @NonNull ResultReceiver resultReceiver) {
        Intent intent = new Intent(ACTION_SEND_MESSAGING_REQUEST);
        intent.setPackage(COMPONENT_PACKAGE);
        // requestParameters carries no @NonNull annotation here, so a null value may be put into
        // the extras.
        intent.putExtra(EXTRA_REQUEST_PARAMETERS, requestParameters);
        intent.putExtra(EXTRA_MESSAGING_REQUEST, request);
        intent.putExtra(EXTRA_MESSAGING_REQUEST_EXT, ParcelHelper.toBytes(request));
        intent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver);
        sendIntent(context, intent);
    }

    public static void sendMessagingStatusRequest(Context context, Intent intent) {
        // Mutates the caller's intent by overwriting its action and package; extras the caller
        // set, such as the requesting package name, are kept.
        intent.setAction(ACTION_REQUEST_MESSAGING_STATUS);
        intent.setPackage(COMPONENT_PACKAGE);
        sendIntent(context, intent);
    }

    public static void sendPushNotificationStatusRequest(Context context, Intent intent) {
        intent.setAction(ACTION_REQUEST_PUSH_NOTIFICATION_STATUS);
        intent.setPackage(COMPONENT_PACKAGE);
        sendIntent(context, intent);
    }
}
