/*
 * Connects WebViewActivity's annotated view fields to views found under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root,
 * and each lookup throws, naming the field, if the id is missing or the view has the wrong type.
 * unbind nulls every field and may run only once.
 */
package com.garvabex.maththinking.web;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity_ViewBinding;
import com.garvabex.maththinking.web.view.MyBridgeWebView;

/**
 * Extends the base binding so the base class's fields are bound and cleared alongside these.
 */
public class WebViewActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // The decor view holds the whole window, so every id in the activity's layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    // The base class binds first, so its views are set before these.
    super(target, source);

    this.target = target;

    target.mActionBackBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mActionBackBar'", SimpleDraweeView.class);
    target.mActionBarTitleView = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'mActionBarTitleView'", TextView.class);
    target.tvWebViewTest = Utils.findRequiredViewAsType(source, R.id.tvWebViewTest, "field 'tvWebViewTest'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.jsWebView, "field 'mWebView'", MyBridgeWebView.class);
    target.mRocketLoading = Utils.findRequiredView(source, R.id.rocket_loading, "field 'mRocketLoading'");
    target.mLayoutCommonActionbar = Utils.findRequiredView(source, R.id.layout_common_actionbars, "field 'mLayoutCommonActionbar'");
    target.rightView = Utils.findRequiredViewAsType(source, R.id.action_bar_right_textView, "field 'rightView'", TextView.class);
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.web_loading, "field 'mLoadingProgress'", ProgressBar.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBackBar = null;
    target.mActionBarTitleView = null;
    target.tvWebViewTest = null;
    target.mWebView = null;
    target.mRocketLoading = null;
    target.mLayoutCommonActionbar = null;
    target.rightView = null;
    target.mLoadingProgress = null;
    target.mViewLine = null;

    // The base fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
