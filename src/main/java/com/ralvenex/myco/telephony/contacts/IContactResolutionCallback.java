/*
 * Defines the binder interface that carries one resolved Contact, or null, back to whoever asked
 * for it. Stub is the receiving side: asInterface hands back the local object for a binder in the
 * same process and a Proxy otherwise, and onTransact unpacks incoming calls. Proxy is the sending
 * side and packs the interface token, a presence flag and the contact before a blocking transact.
 * The _Parcel helpers encode null as a 0 flag, and both sides use them in the same order.
 */
package com.ralvenex.myco.telephony.contacts;

public interface IContactResolutionCallback extends android.os.IInterface {
    /**
     * Proxy writes this string as the interface token and Stub checks it with enforceInterface, so
     * both ends must use exactly the same value.
     */
    String DESCRIPTOR = "com.ralvenex.myco.telephony.contacts.IContactResolutionCallback";

    public void onContactResolved(Contact contact) throws android.os.RemoteException;

    /**
     * Default implementation for IContactResolutionCallback.
     */
    public static class Default implements IContactResolutionCallback {
        /**
         * Ignores the contact, and asBinder gives null because there is no binder behind this
         * object.
         */
        @Override
        public void onContactResolved(Contact contact) {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements IContactResolutionCallback {
        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in asInterface find this
            // object when caller and callee share a process, so no Proxy is needed.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IContactResolutionCallback asInterface(android.os.IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // In the same process this returns the Stub itself and calls become plain Java calls.
            // For a binder in another process it is null, and every call is marshalled through a
            // Proxy.
            final android.os.IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IContactResolutionCallback)) {
                return new Proxy(iBinder);
            }
            return (IContactResolutionCallback) queryLocalInterface;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(final int code, final android.os.Parcel data, final android.os.Parcel reply, final int flags) throws android.os.RemoteException {
            // Only user-defined call codes carry the interface token, and system codes such as
            // INTERFACE_TRANSACTION do not. enforceInterface throws a SecurityException when the
            // token does not match DESCRIPTOR.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case android.os.IBinder.INTERFACE_TRANSACTION -> {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onContactResolved -> {
                    // Reads the presence flag first, then the contact, in the same order Proxy
                    // writes them.
                    onContactResolved(_Parcel.readTypedObject(data, Contact.CREATOR));
                    // The Proxy's readException sees this marker and returns normally.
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
         * The single call code. Proxy and Stub must agree on it, and it only needs to be unique
         * within this interface.
         */
        static final int TRANSACTION_onContactResolved = android.os.IBinder.FIRST_CALL_TRANSACTION;

        public static class Proxy implements IContactResolutionCallback {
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
            public void onContactResolved(Contact contact) throws android.os.RemoteException {
                // Parcels come from a shared pool, and the finally block returns both to it on
                // success and on exception.
                final android.os.Parcel data = android.os.Parcel.obtain();
                final android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, contact, 0);
                    // Flags 0 make this a synchronous call: transact blocks until the Stub's
                    // onTransact returns, then readException rethrows any exception the other side
                    // reported.
                    mRemote.transact(Stub.TRANSACTION_onContactResolved, data, reply, 0);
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
            // Consumes exactly one int before the object. A nonzero value means an object follows,
            // and 0 means null, matching the 1 or 0 written by writeTypedObject.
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
