/*
 * Binds the live-broadcast web activity's views. The constructor first lets the base binding bind
 * its own views, then looks up nine required views under a root view and assigns them to the
 * activity's fields. unbind undoes this: it clears each of those fields and then hands over to the
 * base. It may run only once, because the stored target is cleared and a second call throws.
 */
package com.garvabex.maththinking.web;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity_ViewBinding;
import com.garvabex.maththinking.web.view.MyBridgeWebView;

public class LiveWebViewActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  private LiveWebViewActivity target;

  public LiveWebViewActivity_ViewBinding(LiveWebViewActivity target) {
    // The window's decor view is the lookup root here, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LiveWebViewActivity_ViewBinding(LiveWebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is not found under source, and the quoted field name
    // goes into that error's message; the typed form also casts the view to the given class.
    target.mLiveBroadcastActionBackBar = Utils.findRequiredViewAsType(source, R.id.live_boradcast_action_bar_back, "field 'mLiveBroadcastActionBackBar'", SimpleDraweeView.class);
    target.mLiveBroadcastActionBarTitleView = Utils.findRequiredViewAsType(source, R.id.live_boradcast_action_bar_title, "field 'mLiveBroadcastActionBarTitleView'", TextView.class);
    target.tvWebViewTest = Utils.findRequiredViewAsType(source, R.id.tvWebViewTest, "field 'tvWebViewTest'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.jsWebView, "field 'mWebView'", MyBridgeWebView.class);
    // This view and the action bar layout below are bound as plain View, with no cast.
    target.mRocketLoading = Utils.findRequiredView(source, R.id.rocket_loading, "field 'mRocketLoading'");
    target.tvInputSend = Utils.findRequiredViewAsType(source, R.id.tvInputSend, "field 'tvInputSend'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    target.clKeyBoardInput = Utils.findRequiredViewAsType(source, R.id.clKeyBoardInput, "field 'clKeyBoardInput'", FrameLayout.class);
    target.mLayoutLiveBroadcastActionbar = Utils.findRequiredView(source, R.id.layout_live_broadcast_actionbar, "field 'mLayoutLiveBroadcastActionbar'");
  }

  @Override
  public void unbind() {
    LiveWebViewActivity target = this.target;
    // The null target marks bindings already cleared, so a second unbind fails here instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveBroadcastActionBackBar = null;
    target.mLiveBroadcastActionBarTitleView = null;
    target.tvWebViewTest = null;
    target.mWebView = null;
    target.mRocketLoading = null;
    target.tvInputSend = null;
    target.etInput = null;
    target.clKeyBoardInput = null;
    target.mLayoutLiveBroadcastActionbar = null;

    // The base binding is unbound only after this class's own fields have been cleared.
    super.unbind();
  }
}
