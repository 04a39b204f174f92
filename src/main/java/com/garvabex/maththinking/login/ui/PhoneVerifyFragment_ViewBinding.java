/*
 * Connects PhoneVerifyFragment's annotated fields to the views of an inflated layout and clears
 * them again later. The constructor looks up each view by id in source and stores it, typed, in
 * the target's field; ButterKnife's findRequiredViewAsType fails with an error naming the field if
 * a view is missing or of another type. unbind drops the target reference first and then nulls
 * every field, so calling unbind a second time throws instead of running again.
 */
package com.garvabex.maththinking.login.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.view.PhoneEditText;

public class PhoneVerifyFragment_ViewBinding implements Unbinder {
    private PhoneVerifyFragment mTarget;

    public PhoneVerifyFragment_ViewBinding(PhoneVerifyFragment mTarget, View source) {
        this.mTarget = mTarget;
        mTarget.mBackActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mBackActionBar'", SimpleDraweeView.class);
        mTarget.mLoginTitleView = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'mLoginTitleView'", TextView.class);
        mTarget.mLoginTipsView = Utils.findRequiredViewAsType(source, R.id.login_tips, "field 'mLoginTipsView'", TextView.class);
        mTarget.mPhoneEditor = Utils.findRequiredViewAsType(source, R.id.phone_editor, "field 'mPhoneEditor'", PhoneEditText.class);
        mTarget.mGetVerCodeBtn = Utils.findRequiredViewAsType(source, R.id.get_ver_code_btn, "field 'mGetVerCodeBtn'", TextView.class);
        mTarget.mPhoneFormatErrorView = Utils.findRequiredViewAsType(source, R.id.phone_format_error_view, "field 'mPhoneFormatErrorView'", TextView.class);
        mTarget.mAccountLoginBtn = Utils.findRequiredViewAsType(source, R.id.account_login_btn, "field 'mAccountLoginBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        PhoneVerifyFragment mTarget = this.mTarget;
        // A null mTarget means an earlier unbind call has already released the bindings.
        if (mTarget == null) throw new IllegalStateException("Bindings already cleared.");
        this.mTarget = null;
        mTarget.mBackActionBar = null;
        mTarget.mLoginTitleView = null;
        mTarget.mLoginTipsView = null;
        mTarget.mPhoneEditor = null;
        mTarget.mGetVerCodeBtn = null;
        mTarget.mPhoneFormatErrorView = null;
        mTarget.mAccountLoginBtn = null;
    }
}
