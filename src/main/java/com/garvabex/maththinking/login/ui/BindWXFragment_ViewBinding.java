/*
 * Connects the back button and the bind button of a BindWXFragment to views found by id under the
 * given root. Each lookup is required and typed, so a missing id or a view of another class makes
 * the constructor throw.
 */
package com.garvabex.maththinking.login.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;

public class BindWXFragment_ViewBinding implements Unbinder {
    private BindWXFragment target;

    public BindWXFragment_ViewBinding(BindWXFragment target, View source) {
        this.target = target;

        target.mBackActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mBackActionBar'", SimpleDraweeView.class);
        target.mBindWxBtn = Utils.findRequiredViewAsType(source, R.id.bind_wx_btn, "field 'mBindWxBtn'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BindWXFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields means a second unbind hits the check above and
        // throws.
        this.target = null;

        target.mBackActionBar = null;
        target.mBindWxBtn = null;
    }
}
