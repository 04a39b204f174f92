/*
 * A centered loading dialog with a circular ring animation that outside touches do not close. The
 * ring starts in onCreate, which runs on the first show. showDialog and stopDialog open or dismiss
 * the window only when DeviceUtils.isActivityAlive returns true for the context; stopDialog always
 * stops the ring.
 */
package org.cocos2dx.javascript.camera;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.garvabex.maththinking.util.DeviceUtils;
import com.garvabex.maththinking.view.CircularRingLoadingView;
import com.hetaomath.cocos.R;

import java.util.Objects;

public class UploadLoadingDialog extends Dialog {
    private Context mContext;
    private FrameLayout mEyeView;
    public CircularRingLoadingView mCircularView;

    public UploadLoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_loadingview);
        setCanceledOnTouchOutside(false);

        // requireNonNull throws NullPointerException if the dialog has no window.
        Objects.requireNonNull(getWindow()).getAttributes().gravity = Gravity.CENTER;

        mCircularView = findViewById(R.id.camera_circular_view);

        if (mCircularView != null) {
            mCircularView.setVisibility(View.VISIBLE);
            mCircularView.start();
        }

        EyeProtectedUtil.init(getWindow(), getContext().getApplicationContext());
    }

    public void showDialog() {
        boolean isAlive = DeviceUtils.isActivityAlive(mContext);
        if (isAlive) {
            try {
                show();
            } catch (WindowManager.BadTokenException exception) {
                exception.printStackTrace();
            }
        }
    }

    public void stopDialog() {
        if (mCircularView != null) {
            mCircularView.setVisibility(View.GONE);
            mCircularView.stop();
        }
        // The dialog is dismissed only if it is showing and the context is alive; otherwise only
        // the ring is stopped.
        boolean showing = this.isShowing();
        boolean isAlive = DeviceUtils.isActivityAlive(mContext);
        if (isAlive && showing) {
            this.dismiss();
        }
    }
}
