/*
 * Connects the activity's views and clicks for ButterKnife. The constructor finds each required
 * view by id, casts it where the field is typed, and stores it in the activity's field. Six
 * clickable views get debouncing listeners that all go to onViewClick, which switches on the view
 * id. unbind clears the fields and listeners once and throws if called again.
 */
package com.garvabex.maththinking.myself.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity_ViewBinding;

public class EditPersonDataActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  /**
   * Set to null by unbind, and the null is how a second unbind is detected.
   */
  private EditPersonDataActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity
   * fields are cleared.
   */
  private View viewBack;

  private View viewAvatar;

  private View viewBoy;

  private View viewGirl;

  private View viewBirthday;

  private View viewCommit;

  public EditPersonDataActivity_ViewBinding(EditPersonDataActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A view that is missing or of the wrong type throws, and the quoted text names the field in
    // the error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_back, "field 'mBackView' and method 'onViewClick'");
    target.mBackView = view;
    viewBack = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so one tap runs
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'mAvatarView' and method 'onViewClick'");
    target.mAvatarView = Utils.castView(view, R.id.iv_user_avatar, "field 'mAvatarView'", SimpleDraweeView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_boy, "field 'vBoySexView' and method 'onViewClick'");
    target.vBoySexView = view;
    viewBoy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_girl, "field 'vGirlSexView' and method 'onViewClick'");
    target.vGirlSexView = view;
    viewGirl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // The name fields are bound without click handlers; the activity adds their watchers and
    // filters itself.
    target.mNickNameView = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mNickNameView'", EditText.class);
    target.mRealNameView = Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'mRealNameView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'mBirthdayView' and method 'onViewClick'");
    target.mBirthdayView = Utils.castView(view, R.id.tv_birthday, "field 'mBirthdayView'", TextView.class);
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mCommitView' and method 'onViewClick'");
    target.mCommitView = Utils.castView(view, R.id.btn_commit, "field 'mCommitView'", Button.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditPersonDataActivity target = this.target;
    // Guards against a second unbind, which would otherwise find the fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mBackView = null;
    target.mAvatarView = null;
    target.vBoySexView = null;
    target.vGirlSexView = null;
    target.mNickNameView = null;
    target.mRealNameView = null;
    target.mBirthdayView = null;
    target.mCommitView = null;

    // Removing the listeners drops their references to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewBoy.setOnClickListener(null);
    viewBoy = null;
    viewGirl.setOnClickListener(null);
    viewGirl = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
