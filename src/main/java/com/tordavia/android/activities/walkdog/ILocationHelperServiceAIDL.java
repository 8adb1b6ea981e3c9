/*
 * Carries one call, onFinishBind(int id), across a binder. The receiving side extends Stub and
 * implements onFinishBind. A side holding a binder calls asInterface and gets either that Stub
 * directly or a Proxy, which writes the id into a parcel that Stub.onTransact reads back.
 */
package com.tordavia.android.activities.walkdog;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface between the walk location services (the Java form of its AIDL): the location
 * service tells the helper it is bound, with the id of its foreground notification.
 */
public interface ILocationHelperServiceAIDL extends IInterface {

    void onFinishBind(int id) throws RemoteException;

    abstract class Stub extends Binder implements ILocationHelperServiceAIDL {
        /**
         * The Proxy's interface token and Stub's enforceInterface both use this name, so it must
         * match on both ends.
         */
        private static final String DESCRIPTOR = "com.tordavia.android.activities.walkdog.ILocationHelperServiceAIDL";
        static final int TRANSACTION_onFinishBind = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILocationHelperServiceAIDL asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process this finds the Stub itself, and calls skip parceling. Otherwise
            // a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ILocationHelperServiceAIDL) {
                return (ILocationHelperServiceAIDL) iin;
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
                // Throws SecurityException if the parcel's interface token is not DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                onFinishBind(data.readInt());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILocationHelperServiceAIDL {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onFinishBind(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    // Flags 0 makes this a two-way call: the thread blocks until the other side's
                    // onTransact returns.
                    mRemote.transact(TRANSACTION_onFinishBind, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
