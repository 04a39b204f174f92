/*
 * Binds the five views of the new-password screen from the root view into the activity's fields,
 * after the parent binding has bound its own fields. Unbind sets the same five fields back to null
 * and then delegates to the parent. Each lookup is required, so a missing id or a mismatched view
 * type fails at construction. Because unbind clears target before anything else, a second call
 * throws instead of repeating the work.
 */
package com.garvabex.maththinking.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity_ViewBinding;

public class SettingNewPassWordActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  private SettingNewPassWordActivity target;

  public SettingNewPassWordActivity_ViewBinding(SettingNewPassWordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBackActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mBackActionBar'", SimpleDraweeView.class);
    target.mSettingLoginPasswordTitleView = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'mSettingLoginPasswordTitleView'", TextView.class);
    target.mSettingLoginPasswordTipsView = Utils.findRequiredViewAsType(source, R.id.login_tips, "field 'mSettingLoginPasswordTipsView'", TextView.class);
    target.mPasswordEditor = Utils.findRequiredViewAsType(source, R.id.password_editor, "field 'mPasswordEditor'", EditText.class);
    target.mSettingPasswordCompleteBtn = Utils.findRequiredViewAsType(source, R.id.setting_password_complete_btn, "field 'mSettingPasswordCompleteBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingNewPassWordActivity target = this.target;
    // Guards against a repeated unbind, since target is set to null on the line below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackActionBar = null;
    target.mSettingLoginPasswordTitleView = null;
    target.mSettingLoginPasswordTipsView = null;
    target.mPasswordEditor = null;
    target.mSettingPasswordCompleteBtn = null;

    // The parent releases its views last, after this class has cleared its own fields.
    super.unbind();
  }
}
