/*
 * Binds mContentView from the activity's decor view, or from a given source view, and clears it on
 * unbind.
 */
package com.garvabex.maththinking.network.base;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseAppCompatActivity_ViewBinding implements Unbinder {
  private BaseAppCompatActivity target;

  public BaseAppCompatActivity_ViewBinding(BaseAppCompatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseAppCompatActivity_ViewBinding(BaseAppCompatActivity target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(source, android.R.id.content, "field 'mContentView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    BaseAppCompatActivity target = this.target;
    // The target is nulled after the first unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
  }
}
