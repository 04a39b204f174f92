/*
 * Assigns the activity's annotated view fields from its layout and clears them on unbind. The
 * constructor first lets the base binding run, then looks up each required view by id in the
 * source and assigns it with the expected type. unbind clears the same ten fields and then hands
 * off to the base class.
 */
package com.garvabex.maththinking.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity_ViewBinding;
import com.garvabex.maththinking.view.PhoneEditText;

public class BindWXForPhoneNumberActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  /**
   * Non-null between construction and unbind; nulling it marks the binding as released.
   */
  private BindWXForPhoneNumberActivity target;

  public BindWXForPhoneNumberActivity_ViewBinding(BindWXForPhoneNumberActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // The descriptive string names the field in the error raised when a required view is missing
    // or has another type.
    target.mBackActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mBackActionBar'", SimpleDraweeView.class);
    target.mSettingLoginPasswordTitleView = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'mSettingLoginPasswordTitleView'", TextView.class);
    target.mSettingLoginPasswordTipsView = Utils.findRequiredViewAsType(source, R.id.login_tips, "field 'mSettingLoginPasswordTipsView'", TextView.class);
    target.mPhoneEditor = Utils.findRequiredViewAsType(source, R.id.phone_editor, "field 'mPhoneEditor'", PhoneEditText.class);
    target.mPasswordEditor = Utils.findRequiredViewAsType(source, R.id.password_editor, "field 'mPasswordEditor'", EditText.class);
    target.mPhoneFormatErrorView = Utils.findRequiredViewAsType(source, R.id.phone_format_error_view, "field 'mPhoneFormatErrorView'", TextView.class);
    target.mSettingPasswordCompleteBtn = Utils.findRequiredViewAsType(source, R.id.binding_phone_number_complete_btn, "field 'mSettingPasswordCompleteBtn'", TextView.class);
    target.mGetVercodeRetryView = Utils.findRequiredViewAsType(source, R.id.getvercode_retry_view, "field 'mGetVercodeRetryView'", TextView.class);
    target.mCountDownNumberView = Utils.findRequiredViewAsType(source, R.id.countdown_number_view, "field 'mCountDownNumberView'", TextView.class);
    target.mVerCodeEditor = Utils.findRequiredViewAsType(source, R.id.vercode_editor, "field 'mVerCodeEditor'", PhoneEditText.class);
  }

  @Override
  public void unbind() {
    BindWXForPhoneNumberActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackActionBar = null;
    target.mSettingLoginPasswordTitleView = null;
    target.mSettingLoginPasswordTipsView = null;
    target.mPhoneEditor = null;
    target.mPasswordEditor = null;
    target.mPhoneFormatErrorView = null;
    target.mSettingPasswordCompleteBtn = null;
    target.mGetVercodeRetryView = null;
    target.mCountDownNumberView = null;
    target.mVerCodeEditor = null;

    // The base class unbinds last, after this class's own fields are cleared.
    super.unbind();
  }
}
