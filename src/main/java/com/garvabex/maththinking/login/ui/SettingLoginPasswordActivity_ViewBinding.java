/*
 * Looks up eleven views of the login-password screen in the given root view and stores each one in
 * the matching field of the activity, then sets those fields back to null on unbind. The
 * constructor calls the parent binding first, so its fields are bound before these. Unbind clears
 * this class's fields first and then hands over to the parent, which is the reverse order. Every
 * lookup is a required one, so a missing id or a view of the wrong type fails here at construction
 * instead of leaving a null field for the activity to trip over later.
 */
package com.garvabex.maththinking.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity_ViewBinding;
import com.garvabex.maththinking.view.PhoneEditText;

public class SettingLoginPasswordActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  /**
   * The activity whose fields were filled; it is kept so unbind can reach the same instance, and
   * null means the bindings were already cleared.
   */
  private SettingLoginPasswordActivity target;

  public SettingLoginPasswordActivity_ViewBinding(SettingLoginPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBackActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mBackActionBar'", SimpleDraweeView.class);
    target.mSettingLoginPasswordTitleView = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'mSettingLoginPasswordTitleView'", TextView.class);
    target.mSettingLoginPasswordTipsView = Utils.findRequiredViewAsType(source, R.id.login_tips, "field 'mSettingLoginPasswordTipsView'", TextView.class);
    target.mPhoneEditor = Utils.findRequiredViewAsType(source, R.id.phone_editor, "field 'mPhoneEditor'", PhoneEditText.class);
    target.mPasswordEditor = Utils.findRequiredViewAsType(source, R.id.password_editor, "field 'mPasswordEditor'", EditText.class);
    target.mPhoneFormatErrorView = Utils.findRequiredViewAsType(source, R.id.phone_format_error_view, "field 'mPhoneFormatErrorView'", TextView.class);
    target.mSettingPasswordCompleteBtn = Utils.findRequiredViewAsType(source, R.id.setting_password_complete_btn, "field 'mSettingPasswordCompleteBtn'", TextView.class);
    target.mGetVercodeRetryView = Utils.findRequiredViewAsType(source, R.id.getvercode_retry_view, "field 'mGetVercodeRetryView'", TextView.class);
    target.mCountDownNumberView = Utils.findRequiredViewAsType(source, R.id.countdown_number_view, "field 'mCountDownNumberView'", TextView.class);
    target.mVercodeDelete = Utils.findRequiredViewAsType(source, R.id.ivVercodeDelete, "field 'mVercodeDelete'", ImageView.class);
    target.mVerCodeEditor = Utils.findRequiredViewAsType(source, R.id.vercode_editor, "field 'mVerCodeEditor'", PhoneEditText.class);
  }

  @Override
  public void unbind() {
    SettingLoginPasswordActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call hits the check
    // above.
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
    target.mVercodeDelete = null;
    target.mVerCodeEditor = null;

    // The parent unbinds last, after this class has released its own views.
    super.unbind();
  }
}
