/*
 * Carries a single argument-free notice, onFinishBind(), over a binder. The receiving side
 * subclasses Stub, a caller turns an IBinder into this interface with asInterface, and a Proxy
 * sends a transaction whose body is only the interface token.
 */
package com.tordavia.android.activities.walkdog;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface between the walk location services (the Java form of its AIDL): the helper
 * tells the location service it is bound.
 */
public interface ILocationServiceAIDL extends IInterface {

    void onFinishBind() throws RemoteException;

    abstract class Stub extends Binder implements ILocationServiceAIDL {
        private static final String DESCRIPTOR = "com.tordavia.android.activities.walkdog.ILocationServiceAIDL";
        /**
         * Any other code goes to Binder.onTransact, which handles only the framework's built-in
         * codes and returns false for the rest.
         */
        static final int TRANSACTION_onFinishBind = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILocationServiceAIDL asInterface(IBinder obj) {
            if (obj == null) {
                // A null binder gives null, so callers must check the result before calling
                // onFinishBind.
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ILocationServiceAIDL) {
                return (ILocationServiceAIDL) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onFinishBind) {
                data.enforceInterface(DESCRIPTOR);
                onFinishBind();
                // Marks the reply as exception-free, so the Proxy's readException returns
                // normally.
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILocationServiceAIDL {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onFinishBind() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onFinishBind, data, reply, 0);
                    // Rethrows here an exception that the receiving side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
