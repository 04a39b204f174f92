/*
 * Runs a bound service that relays string messages between processes: a client calls send on the
 * binder, and dispatchMessage hands the text to every receiver added through addReceiver.
 * Separately, register and unregister keep a list of client binders with death links. When
 * unregister removes the last one the service stops itself; when a client process dies its record
 * is dropped and ConnectionManager is told. On Android O and later, onCreate creates a
 * low-importance notification channel and moves the service to the foreground, and onStartCommand
 * repeats that with the same notification.
 */
package com.garvabex.maththinking.library.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.garvabex.maththinking.library.R;
import com.garvabex.maththinking.library.ipc.ConnectionManager;
import com.garvabex.maththinking.library.aidl.IReceiverAidlInterface;
import com.garvabex.maththinking.library.aidl.ISenderAidlInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是aidl的service，主要用于跨进程通信用的
 */
public class HTMathAidlService extends Service {
    private static final String TAG = "ICallService";

    /**
     * Held for a whole broadcast so only one beginBroadcast/finishBroadcast pair is open at a
     * time; RemoteCallbackList throws IllegalStateException if a second broadcast begins before
     * the first finishes.
     */
    private Object lock = new Object();
    /**
     * One ClientDeathRecipient per registered binder, matched by reference in findClientIndex;
     * this list is kept apart from callbacks and does not decide who gets messages.
     */
    private List<ClientDeathRecipient> clients = new ArrayList<>();
    /**
     * Receivers that get each message; RemoteCallbackList itself drops an entry when its process
     * dies.
     */
    private RemoteCallbackList<IReceiverAidlInterface> callbacks = new RemoteCallbackList<>();
    /**
     * Built once in onCreate; it stays null below Android O or when no NotificationManager is
     * returned, and onStartCommand then skips startForeground.
     */
    private Notification notification;

    public HTMathAidlService() {
        android.util.Log.e(TAG, "HTMathAidlService launched");
    }

    @Override
    public void onCreate() {
        android.util.Log.e(TAG, "HTMathAidlService onCreate");
        super.onCreate();

        NotificationManager manager = (NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager != null) {
                // The channel id must match the one given to Notification.Builder below, or the
                // notification has no channel to post to.
                NotificationChannel channel = new NotificationChannel("HTMATH_SERVICE", getApplication().getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
                manager.createNotificationChannel(channel);
                notification = new Notification.Builder(getApplication(), "HTMATH_SERVICE").build();
                // Foreground notification ids must be nonzero; onStartCommand reuses id 1, so it
                // replaces this notification instead of adding one.
                startForeground(1, notification);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        android.util.Log.e(TAG, "HTMathAidlService onStartCommand");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notification != null) {
            // Repeats the foreground call on each start request with the notification built in
            // onCreate.
            startForeground(1, notification);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        android.util.Log.e(TAG, "HTMathAidlService onBind");
        // Every bind gets this same stub, so all clients share one clients list and one callbacks
        // list.
        return binderStub;
    }

    @Override
    public void onDestroy() {
        android.util.Log.e(TAG, "HTMathAidlService onDestroy");
        super.onDestroy();
        if (callbacks != null) {
            callbacks.kill();
        }
    }

    /**
     * These methods run on binder threads of the service process.
     */
    private final ISenderAidlInterface.Stub binderStub = new ISenderAidlInterface.Stub() {


        /**
         * 注册敬连接
         *
         * @param binder
         * @throws RemoteException
         */
        @Override
        public void register(IBinder binder) throws RemoteException {
            // A binder that is already registered is ignored, so duplicate register calls leave
            // one record.
            if (findClientIndex(binder) >= 0) {
                Log.d(TAG, binder + " already joined , client size " + clients.size());
                return;
            }
            try {
                ClientDeathRecipient clientDeathRecipient = new ClientDeathRecipient(binder);
                // A null binder adds no record, so every record in clients holds a non-null
                // binder.
                if (binder != null && clients != null) {
                    // Linking comes before adding: if the client process is already dead,
                    // linkToDeath throws RemoteException and the record never enters the list.
                    binder.linkToDeath(clientDeathRecipient, 0);
                    clients.add(clientDeathRecipient);
                    Log.d(TAG, binder + " join , client size " + clients.size());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void unregister(IBinder binder) throws RemoteException {
            // An unknown binder is only logged; nothing is removed.
            int index = findClientIndex(binder);
            if (index < 0) {
                Log.d(TAG, binder + " already left , client size " + clients.size());
                return;
            }
            if (clients != null) {
                ClientDeathRecipient clientDeathRecipient = clients.get(index);
                if (clientDeathRecipient != null) {
                    clients.remove(clientDeathRecipient);
                    if (clientDeathRecipient.binder != null) {
                        // Unlinking stops binderDied from firing later for a record that is no
                        // longer in the list.
                        clientDeathRecipient.binder.unlinkToDeath(clientDeathRecipient, 0);
                        Log.d(TAG, binder + " left , client size " + clients.size());
                    }
                    // 所有客户端都已断开时停止服务
                    if (clients.size() == 0) {
                        // Only this path stops the service; a client death that empties the list
                        // leaves it running.
                        stopSelf();
                    }
                }
            }
        }

        @Override
        public void send(String message) throws RemoteException {
            Log.d(TAG, " sendMessage :" + message);
            // Every registered receiver gets the text, the sender's own receiver included if it
            // added one.
            dispatchMessage(message);
        }

        @Override
        public void addReceiver(final IReceiverAidlInterface recipient) throws RemoteException {
            Log.d(TAG, "registerCallback " + recipient);
            if (callbacks != null) {
                // RemoteCallbackList keys entries by the receiver's binder, so adding the same
                // receiver twice still delivers each message once.
                callbacks.register(recipient);
            }
        }

        @Override
        public void removeReceiver(IReceiverAidlInterface recipient) throws RemoteException {
            Log.d(TAG, "unregisterCallback " + recipient);
            if (callbacks != null) {
                callbacks.unregister(recipient);
            }
        }
    };

    /**
     * Returns the position of the record whose binder is the same object as the argument, or -1
     * when none matches.
     */
    private int findClientIndex(IBinder binder) {
        if (clients != null) {
            for (int i = 0; i < clients.size(); i++) {
                ClientDeathRecipient record = clients.get(i);
                if (record != null && record.binder != null) {
                    if (record.binder == binder) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }


    /**
     * Ties a client binder to its death handling; equality is object identity, so indexOf(this)
     * finds exactly this record.
     */
    private final class ClientDeathRecipient implements IBinder.DeathRecipient {
        private final IBinder binder;

        private ClientDeathRecipient(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public void binderDied() {
            if (clients != null) {
                // A negative index means unregister already removed this record, so no second
                // removal or notice follows.
                int index = clients.indexOf(this);
                if (index < 0) {
                    return;
                }
                Log.d(TAG, "client died");
                clients.remove(this);
                if (binder != null) {
                    binder.unlinkToDeath(this, 0);
                    Log.d(TAG, binder + " left , client size " + clients.size());
                    // Runs on every death of a listed client, since only records with non-null
                    // binders are ever added.
                    ConnectionManager.getInstance().onClientDied();
                }
            }
        }

    }


    private void dispatchMessage(String message) {
        if (callbacks == null) {
            return;
        }
        synchronized (lock) {
            try {
                // N counts the receivers captured when the broadcast begins; a receiver added
                // during the loop first gets the next message.
                final int N = callbacks.beginBroadcast();
                for (int i = 0; i < N; i++) {
                    IReceiverAidlInterface listener = callbacks.getBroadcastItem(i);
                    // A failing receiver is skipped; the others still get this message.
                    try {
                        if (listener != null) {
                            listener.onReceive(message);
                        }
                    } catch (Exception e) {
                        System.out.println("HTMathAidlService onSuccessCallBack exception 1 = " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            } finally {
                try {
                    // In finally so the list is always released; a broadcast left open would make
                    // the next beginBroadcast throw.
                    callbacks.finishBroadcast();
                } catch (Exception e) {
                    System.out.println("HTMathAidlService onSuccessCallBack exception 2 = " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }


}
