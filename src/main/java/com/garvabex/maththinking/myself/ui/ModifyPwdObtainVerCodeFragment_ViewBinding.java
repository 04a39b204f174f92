/*
 * Binds the verification-code fragment's eight views from the inflated layout into its fields, and
 * clears them on unbind under ButterKnife's Unbinder contract.
 */
package com.garvabex.maththinking.myself.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.view.PhoneEditText;

public class ModifyPwdObtainVerCodeFragment_ViewBinding implements Unbinder {
    private ModifyPwdObtainVerCodeFragment target;

    /**
     * Each findRequiredViewAsType call throws IllegalStateException if the id is missing from
     * source or the view is not the stated type. The quoted field name appears in that message.
     */
    public ModifyPwdObtainVerCodeFragment_ViewBinding(ModifyPwdObtainVerCodeFragment target, View source) {
        this.target = target;

        target.mBackActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mBackActionBar'",
                SimpleDraweeView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'mTitleView'",
                TextView.class);
        target.mModifyPassWordTips = Utils.findRequiredViewAsType(source, R.id.tvModifyPassWordTips, "field 'mModifyPassWordTips'",
                TextView.class);
        target.mGetVercodeRetryView = Utils.findRequiredViewAsType(source, R.id.getvercode_retry_view, "field 'mGetVercodeRetryView'",
                TextView.class);
        target.mCountDownNumberView = Utils.findRequiredViewAsType(source, R.id.countdown_number_view, "field 'mCountDownNumberView'",
                TextView.class);
        target.mNextStepBtn = Utils.findRequiredViewAsType(source, R.id.next_step_btn, "field 'mNextStepBtn'",
                TextView.class);
        target.mVerCodeEditor = Utils.findRequiredViewAsType(source, R.id.vercode_editor, "field 'mVerCodeEditor'",
                PhoneEditText.class);
        target.mVercodeDelete = Utils.findRequiredViewAsType(source,R.id.ivVercodeDelete,"field 'mVercodeDelete'",
                ImageView.class);
    }

    /**
     * Can run once only: target is nulled before the fields are cleared, so a second call hits the
     * null check and throws.
     */
    @Override
    public void unbind() {
        ModifyPwdObtainVerCodeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBackActionBar = null;
        target.mTitleView = null;
        target.mModifyPassWordTips = null;
        target.mGetVercodeRetryView = null;
        target.mCountDownNumberView = null;
        target.mNextStepBtn = null;
        target.mVerCodeEditor = null;
        target.mVercodeDelete = null;
    }
}
