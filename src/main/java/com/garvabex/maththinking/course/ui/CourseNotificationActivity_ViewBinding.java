package com.garvabex.maththinking.course.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity_ViewBinding;

/**
 * Connects the activity's annotated fields and click methods to views in the inflated layout, and
 * undoes that on unbind. The constructor looks up each required view by ID, casting where the
 * field type needs it. For the four clickable views it also keeps the View in a private field and
 * attaches a listener that forwards to the matching activity method. unbind() nulls every target
 * field, detaches those four listeners and then lets the superclass clear its own bindings. A
 * second unbind() throws.
 */
public class CourseNotificationActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  /**
   * Set in the constructor and nulled in unbind(); null is the marker that bindings were already
   * cleared.
   */
  private CourseNotificationActivity target;

  /**
   * Kept separately from the target's fields so the listener can still be removed after those
   * fields are nulled.
   */
  private View viewBlackBack;

  private View viewWhiteBack;

  private View viewQrcodeCopy;

  private View viewCopyWx;

  public CourseNotificationActivity_ViewBinding(final CourseNotificationActivity target,
      View source) {
    // The superclass binds the base activity's views first, using the same source view.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view has another type; the quoted
    // description is used in that error message.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitleView'", TextView.class);
    // This view serves as a field and as a click target, so it is stored both on the target and in
    // viewWhiteBack.
    view = Utils.findRequiredView(source, R.id.v_white_back, "field 'mWhiteBack' and method 'clickHeader'");
    target.mWhiteBack = view;
    viewWhiteBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls clickHeader once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHeader(v);
      }
    });
    // The black back button routes to the same clickHeader method as the white one.
    view = Utils.findRequiredView(source, R.id.v_black_back, "field 'mBlackBack' and method 'clickHeader'");
    target.mBlackBack = view;
    viewBlackBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHeader(v);
      }
    });
    target.mWxView = Utils.findRequiredViewAsType(source, R.id.tv_teacher_wx, "field 'mWxView'", TextView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mNameView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llWXCodeQrcodeCopy, "field 'llWXCodeQrcodeCopy' and method 'copyWxQrcode'");
    // castView checks that the clickable view is a TextView before it is assigned to the typed
    // field.
    target.llWXCodeQrcodeCopy = Utils.castView(view, R.id.llWXCodeQrcodeCopy, "field 'llWXCodeQrcodeCopy'", TextView.class);
    viewQrcodeCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyWxQrcode(v);
      }
    });
    target.relWXCodeQrcodeAvatarTeacherName = Utils.findRequiredViewAsType(source, R.id.relWXCodeQrcodeAvatarTeacherName, "field 'relWXCodeQrcodeAvatarTeacherName'", TextView.class);
    // The field is a plain View, so no cast is needed; any view with this ID works.
    view = Utils.findRequiredView(source, R.id.tv_copy_wx, "field 'mCopyView' and method 'copyWx'");
    target.mCopyView = view;
    viewCopyWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyWx(v);
      }
    });
    target.relWXCodeID = Utils.findRequiredViewAsType(source, R.id.view_info, "field 'relWXCodeID'", RelativeLayout.class);
    target.relWXCodeQrcode = Utils.findRequiredViewAsType(source, R.id.relWXCodeQrcode, "field 'relWXCodeQrcode'", RelativeLayout.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.iv_teacher_avatar, "field 'mHeadView'", SimpleDraweeView.class);
    target.relWXCodeQrcodeAvatar = Utils.findRequiredViewAsType(source, R.id.relWXCodeQrcodeAvatar, "field 'relWXCodeQrcodeAvatar'", SimpleDraweeView.class);
    target.relWXCodeQrcodeQrcode = Utils.findRequiredViewAsType(source, R.id.relWXCodeQrcodeQrcode, "field 'relWXCodeQrcodeQrcode'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    CourseNotificationActivity target = this.target;
    // Guards against a double unbind, since target is nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.mTitleView = null;
    target.mWhiteBack = null;
    target.mBlackBack = null;
    target.mWxView = null;
    target.mNameView = null;
    target.llWXCodeQrcodeCopy = null;
    target.relWXCodeQrcodeAvatarTeacherName = null;
    target.mCopyView = null;
    target.relWXCodeID = null;
    target.relWXCodeQrcode = null;
    target.mHeadView = null;
    target.relWXCodeQrcodeAvatar = null;
    target.relWXCodeQrcodeQrcode = null;

    // Removing the listeners drops the anonymous classes, which capture target, from the views.
    viewWhiteBack.setOnClickListener(null);
    viewWhiteBack = null;
    viewBlackBack.setOnClickListener(null);
    viewBlackBack = null;
    viewQrcodeCopy.setOnClickListener(null);
    viewQrcodeCopy = null;
    viewCopyWx.setOnClickListener(null);
    viewCopyWx = null;

    // Base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
