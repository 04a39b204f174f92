/*
 * Shows a centered toast whose internal handler is swapped by reflection for a local one, so every
 * message the toast posts passes through this class before it reaches the original handler. show
 * builds and hooks the toast, registers for activity callbacks, then posts its own timeout
 * message. The timeout, or the owning activity pausing, cancels the toast. When a forwarded
 * message has what 1 or 2, the pending timeout is dropped and the lifecycle registration is
 * removed.
 */
package com.garvabex.commonlib.toast;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.garvabex.commonlib.CommonLib;

import java.lang.reflect.Field;

class ToastHook extends BaseToast implements Application.ActivityLifecycleCallbacks {

    /**
     * These reflection fields are static and looked up once, then reused by every instance.
     */
    private static Field handlerField; // mHandler
    private static Field paramsField; //mParams
    private static Field tnField; // mTN
    private Toast toast;

    // Forwards the toast's internal messages to its original handler and cancels it on timeout
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Handler original = mOriginalHandler;
            if (original != null) {
                try {
                    original.handleMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            switch (msg.what) {
                case 1:
                case 2:
                    handler.removeMessages(-1);
                    CommonLib.getApplication().unregisterActivityLifecycleCallbacks(ToastHook.this);
                    break;
                case -1:
                    toast.cancel();
                    break;
            }
            // Returning true stops the Handler from calling its own handleMessage, so this
            // callback is the whole dispatch.
            return true;
        }
    });
    private Handler mOriginalHandler;

    @Override
    public void show() {
        toast = createToast();
        toast.show();

        Message message = handler.obtainMessage(-1);
        // The delay is 1800 ms when duration is 0 and 3500 ms otherwise. The toast itself is
        // always set to LENGTH_LONG, so this message decides how soon it is cancelled.
        handler.sendMessageDelayed(message, duration == 0 ? 1800 : 3500);
    }

    static {
        try {
            tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
        } catch (NoSuchFieldException ignored) {
        }
    }


    private void hookToast(Toast toast) {
        // Any failure is swallowed, including the null tnField left when the static lookup found
        // no mTN. The toast then shows unhooked, and mOriginalHandler keeps its previous value,
        // null on first use.
        try {
            Object tn = tnField.get(toast);
            if (handlerField == null) {
                handlerField = tn.getClass().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
            }
            if (paramsField == null) {
                paramsField = tn.getClass().getDeclaredField("mParams");
                paramsField.setAccessible(true);
            }

            // The original handler must be saved before the swap so that the callback can still
            // forward to it.
            mOriginalHandler = (Handler) handlerField.get(tn);
            handlerField.set(tn, handler);
        } catch (Exception ignored) {
        }
    }

    private Toast createToast() {
        Toast toast = new Toast(activity);

        // Hooking happens before setView and show, so the swapped handler is in place for every
        // message the toast posts.
        hookToast(toast);

        toast.setView(createView(text));
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);

        CommonLib.getApplication().registerActivityLifecycleCallbacks(this);
        return toast;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only the activity this toast was built for cancels it; pauses of other activities are
        // ignored.
        if (this.activity == activity && toast != null) {
            toast.cancel();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
