/*
 * Static entry point for the cross-process channel: start and stop forward to the shared
 * ConnectionManager, send passes a message to the hub, and messages that come back through
 * ConnectionManager are fanned out to the registered listeners. Listeners live in a copy-on-write
 * list, and delivery is posted to the main thread.
 */
package com.garvabex.maththinking.library.ipc;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Message channel between the app's processes: every process that starts it joins the hub
 * service, and a sent message reaches the listeners of every joined process, the sender's too.
 */
public class MessengerFacade {

    public enum ChannelType {
        /** Through library.service.HTMathAidlService. */
        AIDL
    }

    /**
     * Copy-on-write, so a listener may add or remove listeners during delivery without disturbing
     * the loop already iterating.
     */
    private static final List<ReceiveCallback> listeners = new CopyOnWriteArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Joins the hub; clientName names the caller in the log. Each start is matched by one stop,
     * and the process leaves the hub with the last stop.
     */
    public static void start(Application application, String clientName, ChannelType type) {
        ConnectionManager.getInstance().connect(application, clientName);
    }

    public static void stop() {
        ConnectionManager.getInstance().disconnect();
    }

    /**
     * Dropped while the process is not joined.
     */
    public static void send(String message) {
        ConnectionManager.getInstance().send(message);
    }

    public static void addListener(ReceiveCallback callback) {
        // Adding the same callback twice keeps one entry, so it is never called twice for one
        // message.
        if (callback != null && !listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public static void removeListener(ReceiveCallback callback) {
        if (callback != null) {
            listeners.remove(callback);
        }
    }

    static void deliver(final String message) {
        // Posting moves delivery off the calling thread, a binder thread for remote calls, onto
        // the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ReceiveCallback listener : listeners) {
                    listener.receiveMessage(message);
                }
            }
        });
    }
}
