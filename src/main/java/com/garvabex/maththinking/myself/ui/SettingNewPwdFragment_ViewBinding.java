/*
 * Binds SettingNewPwdFragment's four views by id in the constructor and nulls them in unbind.
 * Unlike the activity binding it has no base class to call, and a second unbind throws because
 * mTarget is already cleared.
 */
package com.garvabex.maththinking.myself.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;

public class SettingNewPwdFragment_ViewBinding implements Unbinder {
    private SettingNewPwdFragment mTarget;

    public SettingNewPwdFragment_ViewBinding(SettingNewPwdFragment target, View source) {
        mTarget = target;

        // Each lookup throws if the source view has no child with that id, or if the child is of
        // another class.
        target.mBackActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mBackActionBar'", SimpleDraweeView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'mTitleView'", TextView.class);
        target.mCompleteBtn = Utils.findRequiredViewAsType(source, R.id.complete_btn, "field 'mCompleteBtn'", TextView.class);
        target.mPasswordEditor = Utils.findRequiredViewAsType(source, R.id.password_editor, "field 'mPasswordEditor'", EditText.class);

    }

    @Override
    public void unbind() {
        SettingNewPwdFragment target = mTarget;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        mTarget = null;

        target.mBackActionBar = null;
        target.mTitleView = null;
        target.mCompleteBtn = null;
        target.mPasswordEditor = null;

    }
}
