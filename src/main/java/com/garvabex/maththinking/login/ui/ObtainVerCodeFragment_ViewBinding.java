/*
 * Connects the six view fields of ObtainVerCodeFragment to views found by id under the given root:
 * back button, title, tips, resend link, countdown label and code editor. Each lookup is required
 * and typed, so a missing id or a view of another class makes the constructor throw. unbind sets
 * the same fields to null and clears the stored target. It can therefore run only once; a second
 * call throws IllegalStateException.
 */
package com.garvabex.maththinking.login.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.view.PhoneEditText;

public class ObtainVerCodeFragment_ViewBinding implements Unbinder {
    private ObtainVerCodeFragment target;

    public ObtainVerCodeFragment_ViewBinding(ObtainVerCodeFragment target, View source) {
        this.target = target;

        target.mBackActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mBackActionBar'", SimpleDraweeView.class);
        target.mLoginTitleView = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'mLoginTitleView'", TextView.class);
        target.mLoginTipsView = Utils.findRequiredViewAsType(source, R.id.login_tips, "field 'mLoginTipsView'", TextView.class);
        target.mGetVercodeRetryView = Utils.findRequiredViewAsType(source, R.id.getvercode_retry_view, "field 'mGetVercodeRetryView'", TextView.class);
        target.mCountDownNumberView = Utils.findRequiredViewAsType(source, R.id.countdown_number_view, "field 'mCountDownNumberView'", TextView.class);
        target.mVerCodeEditor = Utils.findRequiredViewAsType(source, R.id.vercode_editor, "field 'mVerCodeEditor'", PhoneEditText.class);
    }

    @Override
    public void unbind() {
        ObtainVerCodeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind fails at the check above
        // instead of touching the fragment again.
        this.target = null;

        target.mBackActionBar = null;
        target.mLoginTitleView = null;
        target.mLoginTipsView = null;
        target.mGetVercodeRetryView = null;
        target.mCountDownNumberView = null;
        target.mVerCodeEditor = null;
    }
}
