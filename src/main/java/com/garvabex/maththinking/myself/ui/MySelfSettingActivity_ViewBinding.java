/*
 * Binds MySelfSettingActivity's views. The constructor first lets the base binding run, then looks
 * up each view of the settings layout by id and writes it into the activity's matching field.
 * unbind reverses this by nulling every field before handing over to the base class. A second call
 * to unbind throws, because mTarget is already null.
 */
package com.garvabex.maththinking.myself.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity_ViewBinding;

public class MySelfSettingActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
    /**
     * Held only between construction and unbind; its being null is what marks the bindings as
     * cleared.
     */
    private MySelfSettingActivity mTarget;

    public MySelfSettingActivity_ViewBinding(MySelfSettingActivity target, View source) {
        // The base binding runs first, so whatever it binds is in place before the settings views
        // are looked up.
        super(target, source);

        mTarget = target;

        // Each lookup is required: ButterKnife's findRequiredViewAsType throws if the source has
        // no view with that id, or if the view is not of the given class. The field name is
        // included in the error message.
        target.mActionBackBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mActionBackBar'", SimpleDraweeView.class);
        target.mLoginOutBtn = Utils.findRequiredViewAsType(source, R.id.loginout_btn, "field 'mLoginOutBtn'", TextView.class);
        target.mAboutBtn = Utils.findRequiredViewAsType(source, R.id.about_btn, "field 'mAboutBtn'", RelativeLayout.class);
        target.mActionBarTitleView = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'mActionBarTitleView'", TextView.class);
        target.mEyeProtectionModeSwitch = Utils.findRequiredViewAsType(source, R.id.eye_protection_mode_switch, "field 'mEyeProtectionModeSwitch'", Switch.class);
        target.mSettingModifyPwdBtn = Utils.findRequiredViewAsType(source, R.id.setting_modify_login_password_btn, "field 'mSettingModifyPwdBtn'", RelativeLayout.class);
        target.relAboutReport = Utils.findRequiredViewAsType(source,R.id.relAboutReport,"field 'relAboutReport'",RelativeLayout.class);
        target.relAboutCancellation = Utils.findRequiredViewAsType(source,R.id.relAboutCancellation,"field 'relAboutCancellation'",RelativeLayout.class);
        target.mCleanupCacheBtn = Utils.findRequiredViewAsType(source, R.id.cleanup_cache_btn, "field 'mCleanupCacheBtn'", RelativeLayout.class);
        // The environment rows are looked up too, so the layout must contain them even though
        // initView hides the project-environment row.
        target.mProjectEnvironmentView = Utils.findRequiredViewAsType(source, R.id.rl_project_environment_mode, "field 'mProjectEnvironmentView'", RelativeLayout.class);
        target.mProjectEnvironmentSwitch = Utils.findRequiredViewAsType(source, R.id.project_environment_mode_switch, "field 'mProjectEnvironmentSwitch'", TextView.class);
        target.mProjectEnvironmentCommonView = Utils.findRequiredViewAsType(source, R.id.rl_project_environment_common_mode, "field 'mProjectEnvironmentCommonView'", RelativeLayout.class);
        target.mProjectEnvironmentCommonSwitch = Utils.findRequiredViewAsType(source, R.id.project_environment_mode_common_switch, "field 'mProjectEnvironmentCommonSwitch'", TextView.class);

    }

    @Override
    public void unbind() {
        MySelfSettingActivity target = mTarget;
        // A second unbind fails fast here instead of nulling fields on an activity that is no
        // longer tracked.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        mTarget = null;

        target.mActionBackBar = null;
        target.mLoginOutBtn = null;
        target.mAboutBtn = null;
        target.mActionBarTitleView = null;
        target.mEyeProtectionModeSwitch = null;
        target.mSettingModifyPwdBtn = null;
        target.relAboutReport = null;
        target.relAboutCancellation = null;
        target.mCleanupCacheBtn = null;
        target.mProjectEnvironmentView = null;
        target.mProjectEnvironmentSwitch = null;
        target.mProjectEnvironmentCommonView = null;
        target.mProjectEnvironmentCommonSwitch = null;

        // The base class is unbound last, the reverse of the constructor's order.
        super.unbind();
    }
}
