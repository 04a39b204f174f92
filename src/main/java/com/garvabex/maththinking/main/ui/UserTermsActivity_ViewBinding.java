/*
 * Binds UserTermsActivity's action bar and web view fields to views looked up by id, and clears
 * them again on unbind. The base binding is set up first in the constructor and released last in
 * unbind, around this class's own fields.
 */
package com.garvabex.maththinking.main.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity_ViewBinding;

public class UserTermsActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
    private UserTermsActivity target;

    public UserTermsActivity_ViewBinding(UserTermsActivity target) {
        // With only the activity given, the lookup root is the window's decor view, so ids are
        // searched across the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    public UserTermsActivity_ViewBinding(UserTermsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from the root or the view has
        // another type, so the layout must contain all four ids.
        target.mActionBackBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mActionBackBar'", SimpleDraweeView.class);
        target.mCommonActionBar = Utils.findRequiredViewAsType(source, R.id.common_action_bar, "field 'mCommonActionBar'", RelativeLayout.class);
        target.mActionBarTitleView = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'mActionBarTitleView'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        // The target being null marks a binding that is already unbound, which is why it is
        // cleared before the fields; a second unbind call throws.
        UserTermsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mActionBackBar = null;
            target.mCommonActionBar = null;
            target.mActionBarTitleView = null;
            target.mWebView = null;

            super.unbind();
        }
    }
}
