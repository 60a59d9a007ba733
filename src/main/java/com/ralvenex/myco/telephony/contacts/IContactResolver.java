/*
 * Defines the binder interface a client uses to ask for a contact resolution, passing a callback
 * and the CallDetails. The caller's Proxy writes the token, the callback's binder and the details.
 * The service's Stub reads them back and turns the callback binder into an
 * IContactResolutionCallback, so the answer returns through that second interface rather than in
 * this call's reply. The reply here only reports whether resolve itself threw.
 */
package com.ralvenex.myco.telephony.contacts;

public interface IContactResolver extends android.os.IInterface {
    /**
     * Must match on both sides, because enforceInterface in onTransact rejects a call whose token
     * differs.
     */
    String DESCRIPTOR = "com.ralvenex.myco.telephony.contacts.IContactResolver";

    public void resolve(IContactResolutionCallback callback, CallDetails details) throws android.os.RemoteException;

    /**
     * Default implementation for IContactResolver.
     */
    public static class Default implements IContactResolver {
        @Override
        public void resolve(IContactResolutionCallback callback, CallDetails details) {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements IContactResolver {
        public Stub() {
            // Lets asInterface find this stub through queryLocalInterface when the client runs in
            // the service's own process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IContactResolver asInterface(android.os.IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A local stub is returned directly, and any other binder is wrapped in a Proxy that
            // marshals every call.
            final android.os.IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IContactResolver)) {
                return new Proxy(iBinder);
            }
            return (IContactResolver) queryLocalInterface;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(final int code, final android.os.Parcel data, final android.os.Parcel reply, final int flags) throws android.os.RemoteException {
            // Token checking covers only user call codes, since system transactions such as
            // INTERFACE_TRANSACTION carry no token.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case android.os.IBinder.INTERFACE_TRANSACTION -> {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_resolve -> {
                    // Reads the callback binder first, then the flag and the details, the same
                    // order the Proxy writes them. For a callback in another process asInterface
                    // gives a callback Proxy, and a null binder yields a null callback.
                    resolve(IContactResolutionCallback.Stub.asInterface(data.readStrongBinder()), _Parcel.readTypedObject(data, CallDetails.CREATOR));
                    // Sent once resolve returns. The reply holds no contact, which arrives later
                    // through the callback.
                    reply.writeNoException();
                    return true;
                }
                default ->
                        {
                            return super.onTransact(code, data, reply, flags);
                        }
            }
        }

        /**
         * Equals TRANSACTION_onContactResolved numerically, which is harmless because each Stub
         * handles only its own interface's calls.
         */
        static final int TRANSACTION_resolve = android.os.IBinder.FIRST_CALL_TRANSACTION;

        public static class Proxy implements IContactResolver {
            private android.os.IBinder mRemote;

            public Proxy(android.os.IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void resolve(IContactResolutionCallback callback, CallDetails details) throws android.os.RemoteException {
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the callback's binder object itself, so the service can call back
                    // into the caller's process.
                    data.writeStrongInterface(callback);
                    _Parcel.writeTypedObject(data, details, 0);
                    // Blocks until the service's onTransact returns, which in
                    // ContactResolverService happens once onResolutionRequest returns, not when
                    // the contact is ready.
                    mRemote.transact(Stub.TRANSACTION_resolve, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /* Read and write helpers for Parcelables. */
    class _Parcel {
        private static <T extends android.os.Parcelable> T readTypedObject(android.os.Parcel parcel, android.os.Parcelable.Creator<T> creator) {
            // A 0 flag means the details were null, so no object data follows.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            } else {
                return null;
            }
        }

        private static <T extends android.os.Parcelable> void writeTypedObject(android.os.Parcel parcel, T t, int i) {
            if (t != null) {
                parcel.writeInt(1);
                t.writeToParcel(parcel, i);
            } else {
                parcel.writeInt(0);
            }
        }
    }
}
