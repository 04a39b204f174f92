/*
 * Attaches NoPurchaseActivity's back button, action bar, title and web view fields by looking up
 * required views by id under a root view. It sets them to null again on unbind.
 * Utils.findRequiredViewAsType fails when a view is missing or has the wrong type, so the layout
 * must contain all four ids.
 */
package com.garvabex.maththinking.course.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity_ViewBinding;

public class NoPurchaseActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {

    private NoPurchaseActivity target;

    public NoPurchaseActivity_ViewBinding(NoPurchaseActivity noPurchaseActivity) {
        // Uses the window's decor view as the root, so the activity's content must already be set
        // when this runs.
        this(noPurchaseActivity, noPurchaseActivity.getWindow().getDecorView());
    }

    public NoPurchaseActivity_ViewBinding(NoPurchaseActivity noPurchaseActivity, View view) {
        // The base binding runs first, so its own fields are bound before this class's.
        super(noPurchaseActivity, view);
        this.target = noPurchaseActivity;
        noPurchaseActivity.mActionBackBar = (SimpleDraweeView) Utils.findRequiredViewAsType(view, R.id.action_bar_back, "field 'mActionBackBar'", SimpleDraweeView.class);
        noPurchaseActivity.mCommonActionBar = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.common_action_bar, "field 'mCommonActionBar'", RelativeLayout.class);
        noPurchaseActivity.mActionBarTitleView = (TextView) Utils.findRequiredViewAsType(view, R.id.action_bar_title, "field 'mActionBarTitleView'", TextView.class);
        noPurchaseActivity.mWebView = (WebView) Utils.findRequiredViewAsType(view, R.id.webview, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        // target is cleared on the first call, so a second unbind reaches the
        // IllegalStateException below. This class clears its own fields before the base class
        // clears its fields.
        NoPurchaseActivity noPurchaseActivity = this.target;
        if (noPurchaseActivity != null) {
            this.target = null;
            noPurchaseActivity.mActionBackBar = null;
            noPurchaseActivity.mCommonActionBar = null;
            noPurchaseActivity.mActionBarTitleView = null;
            noPurchaseActivity.mWebView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
