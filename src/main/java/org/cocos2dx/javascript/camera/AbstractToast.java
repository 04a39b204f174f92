/*
 * Base for toasts that keeps a message and duration for subclasses to use in show and cancel.
 * createView inflates the toast layout as a TextView holding the given text.
 */
package org.cocos2dx.javascript.camera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hetaomath.cocos.R;

abstract class AbstractToast {
    protected Context mContext;
    protected String mMessage;
    protected int mDuration;

    public abstract void show();

    public abstract void cancel();

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    protected View createView(String text) {
        // The context comes from CommonKit, so CommonKit.with must have run before the first view
        // is built, or inflation gets a null context.
        mContext = CommonKit.getApplication();

        LayoutInflater inflate = (LayoutInflater) LayoutInflater.from(mContext);
        TextView view = (TextView) inflate.inflate(R.layout.layout_toast, null);

        view.setText(text);
        return view;
    }

}
