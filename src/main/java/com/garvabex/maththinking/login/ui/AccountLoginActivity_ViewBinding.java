/*
 * Connects AccountLoginActivity's view fields to the views in a given hierarchy and later releases
 * them. The constructor first lets the base binding do its share, then looks up each view by id
 * with Utils.findRequiredViewAsType, which throws if a view is absent or of another type. unbind
 * works once only: it drops the target, nulls every field set here, then calls the base unbind.
 */
package com.garvabex.maththinking.login.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity_ViewBinding;
import com.garvabex.maththinking.view.PhoneEditText;

public class AccountLoginActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
	/**
	 * Set to null by unbind, so a null value marks the binding as already cleared.
	 */
	private AccountLoginActivity target;

	public AccountLoginActivity_ViewBinding(AccountLoginActivity target, View source) {
		super(target, source);

		this.target = target;

		// Each id and type here must match the activity's @BindView annotation; a new bound field
		// needs a line here and a matching null assignment in unbind.
		target.mBackActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mBackActionBar'", SimpleDraweeView.class);
		target.mLoginTitleView = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'mLoginTitleView'", TextView.class);
		target.mLoginTipsView = Utils.findRequiredViewAsType(source, R.id.login_tips, "field 'mLoginTipsView'", TextView.class);
		target.mForgetPasswordBtn = Utils.findRequiredViewAsType(source, R.id.forget_password_btn, "field 'mForgetPasswordBtn'", TextView.class);
		target.mCompletePasswordLgoinBtn = Utils.findRequiredViewAsType(source, R.id.complete_account_login_btn, "field 'mCompletePasswordLgoinBtn'", TextView.class);
		target.mPhoneEditor = Utils.findRequiredViewAsType(source, R.id.phone_editor, "field 'mPhoneEditor'", PhoneEditText.class);
		target.mPasswordEditor = Utils.findRequiredViewAsType(source, R.id.password_editor, "field 'mPasswordEditor'", EditText.class);
		target.mPhoneFormatErrorView = Utils.findRequiredViewAsType(source, R.id.phone_format_error_view, "field 'mPhoneFormatErrorView'", TextView.class);
		target.mUserAgreementCheckbox = Utils.findRequiredViewAsType(source, R.id.user_agreement_checkbox, "field 'mUserAgreementCheckbox'", CheckBox.class);
		target.mUserServiceAgreementView = Utils.findRequiredViewAsType(source, R.id.user_service_agreement_view, "field 'mUserServiceAgreementView'", TextView.class);
		target.mUserPrivacyAgreementView = Utils.findRequiredViewAsType(source, R.id.user_privacy_agreement_view, "field 'mUserPrivacyAgreementView'", TextView.class);
		target.mUserChildPrivacyAgreementView = Utils.findRequiredViewAsType(source, R.id.user_chlid_privacy_agreement_view, "field 'mUserChildPrivacyAgreementView'", TextView.class);
		target.mUserQualiPrivacyAgreementView = Utils.findRequiredViewAsType(source, R.id.user_quali_privacy_agreement_view, "field 'mUserQualiPrivacyAgreementView'", TextView.class);
		target.ivPassWordDelete = Utils.findRequiredViewAsType(source, R.id.ivPassWordDelete, "field 'ivPassWordDelete'", ImageView.class);
		target.mBottomView = Utils.findRequiredViewAsType(source, R.id.check_user_aggreement_layout, "field 'mBottomView'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		AccountLoginActivity target = this.target;
		// A second unbind throws instead of silently nulling fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mBackActionBar = null;
		target.mLoginTitleView = null;
		target.mLoginTipsView = null;
		target.mForgetPasswordBtn = null;
		target.mCompletePasswordLgoinBtn = null;
		target.mPhoneEditor = null;
		target.mPasswordEditor = null;
		target.mPhoneFormatErrorView = null;
		target.mUserAgreementCheckbox = null;
		target.mUserServiceAgreementView = null;
		target.mUserPrivacyAgreementView = null;
		target.mUserChildPrivacyAgreementView = null;
		target.mUserQualiPrivacyAgreementView = null;
		target.ivPassWordDelete = null;
		target.mBottomView = null;

		// The base binding is released only after this class's own fields are cleared.
		super.unbind();
	}
}
