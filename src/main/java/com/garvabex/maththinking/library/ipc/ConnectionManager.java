/*
 * Keeps one reference-counted connection from this process to the hub service. connect binds only
 * on the first call; when the service connects, the process registers its token and its receiver
 * binder and only then publishes the hub in the volatile sender field that send reads. disconnect
 * undoes this on the last matching call. Messages arriving on the receiver are handed to
 * MessengerFacade for delivery.
 */
package com.garvabex.maththinking.library.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.garvabex.maththinking.library.aidl.IReceiverAidlInterface;
import com.garvabex.maththinking.library.aidl.ISenderAidlInterface;
import com.garvabex.maththinking.library.service.HTMathAidlService;

/**
 * This process's connection to the hub service (library.service.HTMathAidlService).
 */
public class ConnectionManager {
    private static final String TAG = "ConnectionManager";
    /**
     * One instance per process, so the count, the binding and the token are shared by every
     * caller.
     */
    private static final ConnectionManager INSTANCE = new ConnectionManager();

    /** Identifies this process to the hub. */
    private final IBinder clientToken = new Binder();
    private Context context;
    private String clientName;
    /**
     * Number of connect calls not yet matched by disconnect; the service is bound while it is
     * above 0.
     */
    private int starts;
    /**
     * volatile because send reads it without the lock while the connection callbacks write it;
     * null means not joined.
     */
    private volatile ISenderAidlInterface sender;

    private final IReceiverAidlInterface.Stub receiver = new IReceiverAidlInterface.Stub() {
        @Override
        public void onReceive(String message) {
            MessengerFacade.deliver(message);
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ISenderAidlInterface hub = ISenderAidlInterface.Stub.asInterface(service);
            if (hub == null) {
                return;
            }
            try {
                hub.register(clientToken);
                hub.addReceiver(receiver);
                // Set only after both remote calls succeed, so send never uses a hub that has not
                // registered this process.
                sender = hub;
                Log.d(TAG, clientName + " joined");
            } catch (RemoteException e) {
                Log.e(TAG, clientName + " could not join", e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The binding itself stays in place, and the system may connect again later, in which
            // case onServiceConnected registers anew.
            sender = null;
        }
    };

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    synchronized void connect(Context context, String clientName) {
        // For example, three connect calls bind once; the context and name from the first call are
        // kept, and later arguments are ignored.
        if (starts++ == 0) {
            this.context = context.getApplicationContext();
            this.clientName = clientName;
            bind();
        }
    }

    synchronized void disconnect() {
        // Returns at 0 so an unmatched disconnect cannot push the count negative; with starts at 2
        // the first call only lowers it to 1.
        if (starts == 0 || --starts > 0) {
            return;
        }
        // Cleared before the remote calls so that send stops using the hub at once.
        ISenderAidlInterface hub = sender;
        sender = null;
        if (hub != null) {
            try {
                hub.removeReceiver(receiver);
                hub.unregister(clientToken);
            } catch (RemoteException e) {
                Log.e(TAG, clientName + " could not leave", e);
            }
        }
        // Unbinds even when the process never joined, since bind ran on the first connect either
        // way.
        context.unbindService(connection);
        context = null;
    }

    void send(String message) {
        // Reads the volatile field once, so a concurrent disconnect cannot turn it null between
        // the check and the call.
        ISenderAidlInterface hub = sender;
        if (hub == null) {
            Log.d(TAG, "not joined, dropped: " + message);
            return;
        }
        try {
            hub.send(message);
        } catch (RemoteException e) {
            Log.e(TAG, "send failed", e);
        }
    }

    /**
     * Told by the hub that a client process died. If that broke this process's own connection,
     * it joins again.
     */
    public synchronized void onClientDied() {
        ISenderAidlInterface hub = sender;
        // pingBinder returning false means the hub's process is gone; the binding is then dropped
        // and made again.
        if (starts > 0 && hub != null && !hub.asBinder().pingBinder()) {
            sender = null;
            context.unbindService(connection);
            bind();
        }
    }

    private void bind() {
        // BIND_AUTO_CREATE starts the service if it is not already running.
        context.bindService(new Intent(context, HTMathAidlService.class), connection, Context.BIND_AUTO_CREATE);
    }
}
