/*
 * Butter Knife binding for MainSelfFragment: the constructor looks up each bound view by id in the
 * given root view and assigns it to the matching fragment field, and unbind clears those fields.
 * One binding serves one fragment view, since unbind can run only once.
 */
package com.garvabex.maththinking.main.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.view.MineSelftItemView;

public class MainSelfFragment_ViewBinding implements Unbinder {
  private MainSelfFragment target;

  /**
   * Each lookup goes through Utils.findRequiredViewAsType, which fails when the id is missing or
   * the view has another type; the quoted text names the field in that failure.
   */
  public MainSelfFragment_ViewBinding(MainSelfFragment target, View source) {
    this.target = target;

    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.myself_avatar, "field 'mAvatarView'", SimpleDraweeView.class);
    target.mNickNameView = Utils.findRequiredViewAsType(source, R.id.myself_nick_name, "field 'mNickNameView'", TextView.class);
    target.mGoldCoinNumView = Utils.findRequiredViewAsType(source, R.id.gold_coin_num_view, "field 'mGoldCoinNumView'", TextView.class);
    target.mMyGoldCoinView = Utils.findRequiredViewAsType(source, R.id.my_gold_coin_layout, "field 'mMyGoldCoinView'", RelativeLayout.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.fragment_myself_head, "field 'mHeadView'", RelativeLayout.class);
    target.mGradeView = Utils.findRequiredViewAsType(source, R.id.grade_view, "field 'mGradeView'", TextView.class);
    target.mTvRegisterAndLogin = Utils.findRequiredViewAsType(source, R.id.tvRegisterAndLogin, "field 'mTvRegisterAndLogin'", TextView.class);
    target.mMyOrderBtn = Utils.findRequiredViewAsType(source, R.id.my_order_btn, "field 'mMyOrderBtn'", MineSelftItemView.class);
    target.mEditPersonDataBtn = Utils.findRequiredViewAsType(source, R.id.edit_person_data_btn, "field 'mEditPersonDataBtn'", MineSelftItemView.class);
    target.mUserFeedBackBtn = Utils.findRequiredViewAsType(source, R.id.user_feedback_btn, "field 'mUserFeedBackBtn'", MineSelftItemView.class);
    target.mSettingBtn = Utils.findRequiredViewAsType(source, R.id.setting_btn, "field 'mSettingBtn'", MineSelftItemView.class);
    target.mGoldMarket = Utils.findRequiredViewAsType(source, R.id.mine_self_gold_market, "field 'mGoldMarket'", MineSelftItemView.class);
    target.mCardCastle = Utils.findRequiredViewAsType(source, R.id.mine_self_card, "field 'mCardCastle'", MineSelftItemView.class);
    target.mineSelfPostCheck = Utils.findRequiredViewAsType(source, R.id.mine_self_post_check, "field 'mineSelfPostCheck'", MineSelftItemView.class);
  }

  @Override
  public void unbind() {
    MainSelfFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null lets the fragment's null checks detect a view that is gone.
    target.mAvatarView = null;
    target.mNickNameView = null;
    target.mGoldCoinNumView = null;
    target.mMyGoldCoinView = null;
    target.mHeadView = null;
    target.mGradeView = null;
    target.mTvRegisterAndLogin = null;
    target.mMyOrderBtn = null;
    target.mEditPersonDataBtn = null;
    target.mUserFeedBackBtn = null;
    target.mSettingBtn = null;
    target.mGoldMarket = null;
    target.mCardCastle = null;
    target.mineSelfPostCheck = null;
  }
}
