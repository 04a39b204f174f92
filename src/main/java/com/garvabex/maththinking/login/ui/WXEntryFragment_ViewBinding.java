/*
 * Connects WXEntryFragment's annotated view fields to the inflated layout in ButterKnife's
 * pattern. The constructor looks up each of the thirteen views by id in source, checking its type,
 * and assigns it to the fragment's package-visible field, so the fields are set before initData
 * reads them. unbind clears all thirteen and drops the fragment reference, and it can succeed only
 * once.
 */
package com.garvabex.maththinking.login.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.view.PhoneEditText;

public class WXEntryFragment_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until the first unbind; unbind uses it to detect a repeated call.
	 */
	private WXEntryFragment target;

	/**
	 * Each lookup is a required one, so a missing id or a view of the wrong class fails here with
	 * the quoted field name in the message.
	 */
	public WXEntryFragment_ViewBinding(WXEntryFragment target, View source) {
		this.target = target;

		target.mBackActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mBackActionBar'", SimpleDraweeView.class);
		target.mWXLoginBtn = Utils.findRequiredViewAsType(source, R.id.wx_login_btn, "field 'mWXLoginBtn'", TextView.class);
		target.mLoginTips = Utils.findRequiredViewAsType(source, R.id.login_tips, "field 'mLoginTips'", TextView.class);
		target.mLoginTitleView = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'mLoginTitleView'", TextView.class);
		target.mGetVerCodeBtn = Utils.findRequiredViewAsType(source, R.id.get_ver_code_btn, "field 'mGetVerCodeBtn'", TextView.class);
		target.mPhoneEditor = Utils.findRequiredViewAsType(source, R.id.phone_editor, "field 'mPhoneEditor'", PhoneEditText.class);
		target.mPassWordLoginBtn = Utils.findRequiredViewAsType(source, R.id.account_login_btn, "field 'mPassWordLoginBtn'", TextView.class);
		target.mUserAgreementCheckbox = Utils.findRequiredViewAsType(source, R.id.user_agreement_checkbox, "field 'mUserAgreementCheckbox'", CheckBox.class);
		target.mUserServiceAgreementView = Utils.findRequiredViewAsType(source, R.id.user_service_agreement_view, "field 'mUserServiceAgreementView'", TextView.class);
		target.mUserPrivacyAgreementView = Utils.findRequiredViewAsType(source, R.id.user_privacy_agreement_view, "field 'mUserPrivacyAgreementView'", TextView.class);
		target.mUserChildPrivacyAgreementView = Utils.findRequiredViewAsType(source, R.id.user_chlid_privacy_agreement_view, "field 'mUserChildPrivacyAgreementView'", TextView.class);
		target.mUserQualiPrivacyAgreementView = Utils.findRequiredViewAsType(source, R.id.user_quali_privacy_agreement_view, "field 'mUserQualiPrivacyAgreementView'", TextView.class);
		target.mPhoneFormatErrorView = Utils.findRequiredViewAsType(source, R.id.phone_format_error_view, "field 'mPhoneFormatErrorView'", TextView.class);
	}

	@Override
	public void unbind() {
		WXEntryFragment target = this.target;
		// A second call throws instead of clearing again, because the first call nulled the
		// target.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		// The reference is cleared before the fields, so the instance counts as unbound even if a
		// later step fails.
		this.target = null;

		// Nulling the fields releases the views so the fragment does not keep the destroyed layout
		// alive.
		target.mBackActionBar = null;
		target.mWXLoginBtn = null;
		target.mLoginTips = null;
		target.mLoginTitleView = null;
		target.mGetVerCodeBtn = null;
		target.mPhoneEditor = null;
		target.mPassWordLoginBtn = null;
		target.mUserAgreementCheckbox = null;
		target.mUserServiceAgreementView = null;
		target.mUserPrivacyAgreementView = null;
		target.mUserChildPrivacyAgreementView = null;
		target.mUserQualiPrivacyAgreementView = null;
		target.mPhoneFormatErrorView = null;
	}
}
