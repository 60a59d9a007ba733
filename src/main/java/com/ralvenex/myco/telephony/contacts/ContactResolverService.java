/*
 * Exposes contact resolution as an Android bound service, and every onBind returns the same binder
 * stub, created once per service instance. Each incoming resolve call wraps the caller's callback
 * and call details in a ContactResolutionRequest and hands it to the subclass's
 * onResolutionRequest. The subclass answers by calling respond on that request, which invokes the
 * callback's onContactResolved.
 */
package com.ralvenex.myco.telephony.contacts;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ContactResolverService extends Service {
    private final IContactResolver.Stub mBinder = new IContactResolver.Stub() {
        @Override
        public void resolve(@NonNull final IContactResolutionCallback callback, @NonNull final CallDetails details) {
            // The resolve call returns once onResolutionRequest returns, and the answer travels
            // separately through respond, so an implementation may keep the request and reply
            // later.
            final ContactResolutionRequest request = new ContactResolutionRequest(callback, details);
            onResolutionRequest(request);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Called in response to a request for a contact resolution request.
     * Implementations of this method are responsible for replying to the request.
     *
     * @param request the request details
     */
    public abstract void onResolutionRequest(@NonNull ContactResolutionRequest request);

    public static final class ContactResolutionRequest {
        private final IContactResolutionCallback mCallback;
        private final CallDetails mDetails;

        private ContactResolutionRequest(final IContactResolutionCallback callback, final CallDetails details) {
            mCallback = callback;
            mDetails = details;
        }

        @NonNull
        public CallDetails getCallDetails() {
            return mDetails;
        }

        /**
         * A null contact is allowed and reaches the caller as null. A RemoteException, for example
         * when the caller's process has died, is only logged, so respond gives the caller no sign
         * of failure.
         */
        public void respond(@Nullable Contact contact) {
            try {
                mCallback.onContactResolved(contact);
            } catch (RemoteException e) {
                Log.e("ContactResolverService", "failed to run callback: " + e.getMessage());
            }
        }
    }
}
