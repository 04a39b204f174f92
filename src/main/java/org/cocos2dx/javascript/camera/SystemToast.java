/*
 * Shows a centered custom toast and controls how long it stays by replacing the platform Toast's
 * inner handler through reflection. show() builds the toast, swaps its internal handler for this
 * class's handler, registers for activity lifecycle callbacks, and posts a TIMEOUT that cancels
 * the toast after 1800 ms (mDuration 0) or 3500 ms. The replacement handler forwards each message
 * to the original one and, on HIDE or CANCEL, drops the pending timeout and unregisters. Pausing
 * the activity that is mContext also cancels the toast.
 */
package org.cocos2dx.javascript.camera;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * use system inner-interface to show your custom toast
 */
class SystemToast extends AbstractToast implements Application.ActivityLifecycleCallbacks {
    /**
     * Resolved once and shared by all instances; sTN stays null if Toast has no such field.
     */
    private static Field sTN;
    private static Field sHandler;
    private static Field sParams;

    private Handler tnHandler;
    private Toast toast;

    /**
     * -1 cannot match the 0 to 2 codes compared against forwarded messages.
     */
    private static final int TIMEOUT = -1;
    private static final int SHOW = 0;
    private static final int HIDE = 1;
    private static final int CANCEL = 2;
    private static final int DURATION_SHORT = 1800;
    private static final int DURATION_LONG = 3500;

    // replaces the toast's inner handler: forwards messages, then tracks hide, cancel and timeout
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Exceptions from the original handler are caught so the hide and cancel tracking
            // below still runs.
            if (tnHandler != null) {
                try {
                    tnHandler.handleMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (msg.what == HIDE) {
                handler.removeMessages(TIMEOUT);
                CommonKit.getApplication().unregisterActivityLifecycleCallbacks(SystemToast.this);
            } else if (msg.what == SHOW) {

            } else if (msg.what == CANCEL) {
                handler.removeMessages(TIMEOUT);
                CommonKit.getApplication().unregisterActivityLifecycleCallbacks(SystemToast.this);
            } else if (msg.what == TIMEOUT) {
                toast.cancel();
            }
            // Returning true stops Handler from also calling its own handleMessage.
            return true;
        }
    });

    static {
        try {
            sTN = Toast.class.getDeclaredField("mTN");
            sTN.setAccessible(true);
        } catch (NoSuchFieldException ignored) {
            // ignored
        }
    }

    private void hook(Toast toast) {
        try {
            // Any failure here, including a null sTN, is caught, and the toast keeps its own
            // handler; only TIMEOUT then reaches the replacement.
            Object tn = sTN.get(toast);
            if (sHandler == null) {
                sHandler = tn.getClass().getDeclaredField("mHandler");
                sHandler.setAccessible(true);
            }
            if (sParams == null) {
                sParams = tn.getClass().getDeclaredField("mParams");
                sParams.setAccessible(true);
            }

            tnHandler = (Handler) sHandler.get(tn);
            // Reading the original handler first gives the replacement a target to forward to.
            sHandler.set(tn, handler);
        } catch (Exception ignored) {
            // ignored
        }
    }

    @Override
    public void show() {
        toast = createToast();
        toast.show();

        Message message = handler.obtainMessage(TIMEOUT);
        // The toast itself is LENGTH_LONG, so this timeout is what cuts it to 1800 ms when
        // mDuration is 0.
        handler.sendMessageDelayed(message, mDuration == 0 ? DURATION_SHORT : DURATION_LONG);
    }

    @Override
    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    private Toast createToast() {
        Toast toast = new Toast(mContext);
        // Hooked before show() so that the show's own messages already pass through the
        // replacement handler.
        hook(toast);

        View view = createView(mMessage);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);

        // Undone by the replacement handler on HIDE or CANCEL; each createToast registers again.
        CommonKit.getApplication().registerActivityLifecycleCallbacks(this);
        return toast;
    }

    @Override
    public void onActivityPaused(Activity a) {
        // Only a pause of the context's own activity cancels the toast.
        if (mContext == a) {
            if (toast != null) {
                toast.cancel();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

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
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
