/*
 * Finds the six views of the old-phone step in the source view and stores them in the fragment's
 * fields, and unbind clears the same six. There is no base binding class here, so it implements
 * Unbinder itself and makes no super calls. Each lookup throws when the id is absent or the view
 * is not of the requested type, and this includes the custom VerifyCodeView.
 */
package com.garvabex.maththinking.myself.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.view.VerifyCodeView;

public class ModifyOldPhoneVerifyFragment_ViewBinding implements Unbinder {
    private ModifyOldPhoneVerifyFragment target;

    public ModifyOldPhoneVerifyFragment_ViewBinding(ModifyOldPhoneVerifyFragment target, View source) {
        this.target = target;

        target.mBackActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mBackActionBar'", SimpleDraweeView.class);
        target.mModifyPhoneTitleView = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'mModifyPhoneTitleView'", TextView.class);
        target.mPhoneTitleView = Utils.findRequiredViewAsType(source, R.id.old_phone_verify_title, "field 'mPhoneTitleView'", TextView.class);
        target.mVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.vercode_view, "field 'mVerifyCodeView'", VerifyCodeView.class);
        target.mNextStepBtn = Utils.findRequiredViewAsType(source, R.id.next_step_btn, "field 'mNextStepBtn'", TextView.class);
        target.mVerCodeFormatErrorView = Utils.findRequiredViewAsType(source, R.id.vercode_format_error_view, "field 'mVerCodeFormatErrorView'", TextView.class);
    }

    @Override
    public void unbind() {
        ModifyOldPhoneVerifyFragment target = this.target;
        // target also serves as the bound flag. Null means unbind already ran, so a repeat call
        // throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackActionBar = null;
        target.mModifyPhoneTitleView = null;
        target.mPhoneTitleView = null;
        target.mVerifyCodeView = null;
        target.mNextStepBtn = null;
        target.mVerCodeFormatErrorView = null;
    }
}
