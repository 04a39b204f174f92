/*
 * Gives static entry points for showing a short text message, all routed through Builder. Builder
 * collects context, text and duration, and its show picks the toast class: PopupToast for an
 * Activity context, otherwise SystemToastApi29 above Android P and SystemToast otherwise. The
 * chosen AbstractToast has its message, duration and context fields set before show is called, and
 * it is returned to the caller.
 */
package org.cocos2dx.javascript.camera;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class HtToast {

    /**
     * Duration codes copied into AbstractToast.mDuration; short_duration is the Builder default.
     */
    public static int short_duration = 0;
    public static int long_duration = 1;

    public static void show(String msg) {
        show(CommonKit.getApplication(), msg);
    }

    public static void show(int resId) {
        show(CommonKit.getApplication(), CommonKit.getApplication().getResources().getString(resId));
    }

    public static void show(Context context, String msg) {
        if (context == null) {
            return;
        }
        show(context, msg, short_duration);
    }

    public static void show(Context context, String text, int duration) {
        if (context == null) {
            return;
        }
        with(context).text(text).duration(duration).show();
    }

    public static Builder with() {
        return with(CommonKit.getApplication());
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        String text;
        int duration = short_duration;
        Context context;
        private Handler handler;

        private Builder(Context ctx) {
            context = ctx;
        }

        public Builder context(Context ctx) {
            context = ctx;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public AbstractToast show() {
            // A null context or an empty or null text shows nothing and returns an EmptyToast
            // rather than null.
            if (context == null || TextUtils.isEmpty(text)) {
                return new EmptyToast();
            }

            // Off the main thread, this builder re-runs show on the main looper and the caller
            // gets an EmptyToast, not the toast shown later, so cancelling the returned object
            // does not reach that toast.
            if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        show();
                    }
                });
                return new EmptyToast();
            }

            AbstractToast toast;

            if (context instanceof Activity) {
                toast = new PopupToast();
            } else {
                // SDK_INT above P means API level 29 or later.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    toast = new SystemToastApi29();
                } else {
                    toast = new SystemToast();
                }
            }
            toast.mMessage = text;
            toast.mDuration = duration;
            toast.mContext = context;
            toast.show();
            return toast;
        }
    }
}
