/*
 * Binder plumbing for the hub's five calls: register and unregister a client binder, send a
 * string, and add or remove a receiver. Stub receives on the hub side; onTransact checks the
 * interface token, unpacks the single argument and calls the matching method. Proxy does the
 * reverse for remote callers through one shared helper. asInterface returns the local Stub for an
 * in-process binder and a Proxy otherwise.
 */
package com.garvabex.maththinking.library.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the message hub (AIDL: interface ISenderAidlInterface { void
 * register(IBinder client); void unregister(IBinder client); void send(String message); void
 * addReceiver(IReceiverAidlInterface receiver); void removeReceiver(IReceiverAidlInterface
 * receiver); }).
 */
public interface ISenderAidlInterface extends IInterface {

    void register(IBinder client) throws RemoteException;

    void unregister(IBinder client) throws RemoteException;

    void send(String message) throws RemoteException;

    void addReceiver(IReceiverAidlInterface receiver) throws RemoteException;

    void removeReceiver(IReceiverAidlInterface receiver) throws RemoteException;

    abstract class Stub extends Binder implements ISenderAidlInterface {
        private static final String DESCRIPTOR = "com.garvabex.maththinking.library.aidl.ISenderAidlInterface";
        static final int TRANSACTION_register = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregister = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_send = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_addReceiver = IBinder.FIRST_CALL_TRANSACTION + 3;
        /**
         * Five consecutive codes, FIRST_CALL_TRANSACTION to FIRST_CALL_TRANSACTION + 4; onTransact
         * dispatches on exactly these values and hands any other code to Binder.
         */
        static final int TRANSACTION_removeReceiver = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISenderAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from this process yields the Stub itself, so the hub's methods are then
            // called directly without parceling.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISenderAidlInterface) {
                return (ISenderAidlInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the framework's descriptor query without a token check and returns
                    // before writeNoException, since no method was called.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_register:
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder matches the Proxy's writeStrongBinder; the binder, for
                    // example a client's token, is passed on unchanged.
                    register(data.readStrongBinder());
                    break;
                case TRANSACTION_unregister:
                    data.enforceInterface(DESCRIPTOR);
                    unregister(data.readStrongBinder());
                    break;
                case TRANSACTION_send:
                    data.enforceInterface(DESCRIPTOR);
                    send(data.readString());
                    break;
                case TRANSACTION_addReceiver:
                    data.enforceInterface(DESCRIPTOR);
                    // The receiver arrives as a raw binder and is turned back into an interface;
                    // from another process this yields a Proxy, so the hub's later onReceive calls
                    // cross back into the client process.
                    addReceiver(IReceiverAidlInterface.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_removeReceiver:
                    data.enforceInterface(DESCRIPTOR);
                    removeReceiver(IReceiverAidlInterface.Stub.asInterface(data.readStrongBinder()));
                    break;
                // Binder handles its own framework codes and reports the rest as not handled; the
                // shared writeNoException below runs only for the five handled calls.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ISenderAidlInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * One helper serves all five calls: after the token it writes exactly one argument,
             * the string for send and the binder otherwise, in the order onTransact reads them.
             * For example send("hi") writes the token then "hi", while register(t) writes the
             * token then t.
             */
            private void call(int code, IBinder binder, String text) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (code == TRANSACTION_send) {
                        data.writeString(text);
                    } else {
                        data.writeStrongBinder(binder);
                    }
                    remote.transact(code, data, reply, 0);
                    // Rethrows any exception the hub wrote into the reply, so a failure on the hub
                    // side reaches the caller.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void register(IBinder client) throws RemoteException {
                call(TRANSACTION_register, client, null);
            }

            @Override
            public void unregister(IBinder client) throws RemoteException {
                call(TRANSACTION_unregister, client, null);
            }

            @Override
            public void send(String message) throws RemoteException {
                call(TRANSACTION_send, null, message);
            }

            @Override
            public void addReceiver(IReceiverAidlInterface receiver) throws RemoteException {
                // A null receiver is sent as a null binder; on the hub side asInterface turns that
                // back into null.
                call(TRANSACTION_addReceiver, receiver != null ? receiver.asBinder() : null, null);
            }

            @Override
            public void removeReceiver(IReceiverAidlInterface receiver) throws RemoteException {
                call(TRANSACTION_removeReceiver, receiver != null ? receiver.asBinder() : null, null);
            }
        }
    }
}
