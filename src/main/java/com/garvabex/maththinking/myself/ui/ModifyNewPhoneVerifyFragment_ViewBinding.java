/*
 * Looks up the fragment's four views in the given source view and assigns them to its fields, and
 * unbind clears the same four fields. There is no base binding class here, so it implements
 * Unbinder directly and makes no super call. Each lookup throws if the id is missing from the
 * layout or the view has a different type.
 */
package com.garvabex.maththinking.myself.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;

public class ModifyNewPhoneVerifyFragment_ViewBinding implements Unbinder {
    private ModifyNewPhoneVerifyFragment target;

    public ModifyNewPhoneVerifyFragment_ViewBinding(ModifyNewPhoneVerifyFragment target, View source) {
        this.target = target;

        target.mBackActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mBackActionBar'", SimpleDraweeView.class);
        target.mModifyPhoneTitleView = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'mModifyPhoneTitleView'", TextView.class);
        target.mPhoneFormatErrorView = Utils.findRequiredViewAsType(source, R.id.phone_format_error_view, "field 'mPhoneFormatErrorView'", TextView.class);
        target.mVerCodeFormatErrorView = Utils.findRequiredViewAsType(source, R.id.vercode_format_error_view, "field 'mVerCodeFormatErrorView'", TextView.class);
    }

    @Override
    public void unbind() {
        ModifyNewPhoneVerifyFragment target = this.target;
        // Guards against a double unbind: after the first call, target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackActionBar = null;
        target.mModifyPhoneTitleView = null;
        target.mPhoneFormatErrorView = null;
        target.mVerCodeFormatErrorView = null;
    }
}
