/*
 * Connects AboutActivity's view fields to the inflated layout and later releases them. The
 * constructor lets the base binding run first, keeps the target, then looks up each id with
 * findRequiredViewAsType, which throws if a view is missing or has the wrong type. unbind reverses
 * this by dropping the target and nulling every field before the base class unbinds.
 */
package com.garvabex.maththinking.myself.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity_ViewBinding;

/**
 * 我的关于我们模块
 */
public class AboutActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        super(target, source);
        this.target = target;
        // The quoted field name is used only in the error message ButterKnife builds when this id
        // cannot be found.
        target.mBackActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mBackActionBar'", SimpleDraweeView.class);
        target.mAboutTitleView = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'mAboutTitleView'", TextView.class);
        target.mUserServiceAgreementView = Utils.findRequiredViewAsType(source, R.id.user_service_agreement_view2, "field 'mUserServiceAgreementView'", TextView.class);
        target.mUserTeacherAgreementView = Utils.findRequiredViewAsType(source, R.id.user_service_agreement_view4, "field 'mUserTeacherAgreementView'", TextView.class);
        target.mUserPrivacyAgreementView = Utils.findRequiredViewAsType(source, R.id.user_privacy_agreement_view2, "field 'mUserPrivacyAgreementView'", TextView.class);
        target.mUserChildPrivacyAgreementView = Utils.findRequiredViewAsType(source, R.id.user_child_privacy_agreement_view2, "field 'mUserChildPrivacyAgreementView'", TextView.class);
        target.mUserQualiPrivacyAgreementView = Utils.findRequiredViewAsType(source, R.id.user_quali_privacy_agreement_view2, "field 'mUserQualiPrivacyAgreementView'", TextView.class);
        target.mVersionTitleView = Utils.findRequiredViewAsType(source, R.id.version_title_view, "field 'mVersionTitleView'", TextView.class);
        target.mUserIdView = Utils.findRequiredViewAsType(source, R.id.user_id_view, "field 'mUserIdView'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind call fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Copied to a local first so the field can be cleared while the local still reaches the
        // activity's views.
        this.target = null;
        target.mBackActionBar = null;
        target.mAboutTitleView = null;
        target.mUserServiceAgreementView = null;
        target.mUserTeacherAgreementView = null;
        target.mUserPrivacyAgreementView = null;
        target.mUserChildPrivacyAgreementView = null;
        target.mUserQualiPrivacyAgreementView = null;
        target.mVersionTitleView = null;
        target.mUserIdView = null;
        super.unbind();
    }
}
