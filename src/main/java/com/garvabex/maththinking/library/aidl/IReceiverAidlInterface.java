/*
 * Binder plumbing for a single call that carries one string. Stub is the receiving side: it tags
 * itself with the descriptor and unpacks incoming transactions into onReceive. asInterface picks
 * the right object for a binder, the Stub itself when it lives in this process, otherwise a Proxy
 * that packs the string into a Parcel and transacts across processes.
 */
package com.garvabex.maththinking.library.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of a message receiver (AIDL: interface IReceiverAidlInterface { void
 * onReceive(String message); }).
 */
public interface IReceiverAidlInterface extends IInterface {

    void onReceive(String message) throws RemoteException;

    abstract class Stub extends Binder implements IReceiverAidlInterface {
        private static final String DESCRIPTOR = "com.garvabex.maththinking.library.aidl.IReceiverAidlInterface";
        /**
         * Stub and Proxy both read this constant, so the code the Proxy transacts always matches
         * the one onTransact checks.
         */
        static final int TRANSACTION_onReceive = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IReceiverAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns the attached Stub only when the binder belongs to this
            // process, so in-process calls skip parceling entirely.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IReceiverAidlInterface) {
                return (IReceiverAidlInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onReceive) {
                // Checks the interface token the Proxy writes first and throws SecurityException
                // if it does not match this descriptor.
                data.enforceInterface(DESCRIPTOR);
                onReceive(data.readString());
                // Marks success in the reply; the Proxy's readException reads this header and
                // would rethrow an exception written in its place.
                reply.writeNoException();
                return true;
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IReceiverAidlInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onReceive(String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(message);
                    // Flag 0 makes the call synchronous, so the caller blocks until the remote
                    // onReceive has returned.
                    remote.transact(TRANSACTION_onReceive, data, reply, 0);
                    reply.readException();
                } finally {
                    // Parcels come from a pool, so both are recycled in finally, even when
                    // transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
