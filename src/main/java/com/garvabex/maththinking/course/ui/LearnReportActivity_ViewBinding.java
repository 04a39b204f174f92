/*
 * Connects the view fields of LearnReportActivity to views in a layout and clears them again. The
 * superclass binds its own fields first. The constructor then looks up each id under source with
 * Butterknife's required-view helpers, which throw when the view is missing or, for the typed
 * variant, of another class. unbind may be called at most once: it nulls the same fields, drops
 * the activity reference and then lets the superclass release its own bindings.
 */
package com.garvabex.maththinking.course.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity_ViewBinding;

public class LearnReportActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  /**
   * Held only between construction and unbind; a null value afterwards marks the bindings as
   * cleared.
   */
  private LearnReportActivity target;

  public LearnReportActivity_ViewBinding(LearnReportActivity target, View source) {
    super(target, source);

    this.target = target;

    // The description string names the field, so a failed lookup reports which binding had no
    // matching view.
    target.mActionBackBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mActionBackBar'", SimpleDraweeView.class);
    target.mActionBarTitleView = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'mActionBarTitleView'", TextView.class);
    target.mReportTitleView = Utils.findRequiredViewAsType(source, R.id.report_title_view, "field 'mReportTitleView'", TextView.class);
    target.mLearnReportShareBtn = Utils.findRequiredViewAsType(source, R.id.learning_report_share_btn, "field 'mLearnReportShareBtn'", RelativeLayout.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", SimpleDraweeView.class);
    target.mNickNameView = Utils.findRequiredViewAsType(source, R.id.nickname_view, "field 'mNickNameView'", TextView.class);
    target.mPercentageView = Utils.findRequiredViewAsType(source, R.id.percentage_view, "field 'mPercentageView'", TextView.class);
    target.mLearnDurationView = Utils.findRequiredViewAsType(source, R.id.learn_duration_view, "field 'mLearnDurationView'", TextView.class);
    target.mQuestionCountView = Utils.findRequiredViewAsType(source, R.id.question_count_view, "field 'mQuestionCountView'", TextView.class);
    target.mKnowledgeCountView = Utils.findRequiredViewAsType(source, R.id.knowledge_count_view, "field 'mKnowledgeCountView'", TextView.class);
    target.mTeacherCommentView = Utils.findRequiredViewAsType(source, R.id.teacher_comment_view, "field 'mTeacherCommentView'", TextView.class);
    target.mKnowdgeRecycleView = Utils.findRequiredViewAsType(source, R.id.knowdge_recycleview, "field 'mKnowdgeRecycleView'", RecyclerView.class);
    target.mLearnReportScrollview = Utils.findRequiredViewAsType(source, R.id.learn_report_scrollview, "field 'mLearnReportScrollview'", ScrollView.class);
    // Uses the untyped lookup because the field is declared as plain View, so any view class is
    // accepted for this id.
    target.mMasterKnowledgePointsLayout = Utils.findRequiredView(source, R.id.master_knowledge_points_layout, "field 'mMasterKnowledgePointsLayout'");
    target.mLearningReportStar = Utils.findRequiredViewAsType(source, R.id.learning_report_star, "field 'mLearningReportStar'", SimpleDraweeView.class);
    target.mShareBtnContentWithIconView = Utils.findRequiredViewAsType(source, R.id.share_btn_content_with_icon_view, "field 'mShareBtnContentWithIconView'", LinearLayout.class);
    target.mShareBtnContentView = Utils.findRequiredViewAsType(source, R.id.share_btn_content_view, "field 'mShareBtnContentView'", TextView.class);
  }

  @Override
  public void unbind() {
    LearnReportActivity target = this.target;
    // A second unbind call fails here instead of touching an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBackBar = null;
    target.mActionBarTitleView = null;
    target.mReportTitleView = null;
    target.mLearnReportShareBtn = null;
    target.mAvatarView = null;
    target.mNickNameView = null;
    target.mPercentageView = null;
    target.mLearnDurationView = null;
    target.mQuestionCountView = null;
    target.mKnowledgeCountView = null;
    target.mTeacherCommentView = null;
    target.mKnowdgeRecycleView = null;
    target.mLearnReportScrollview = null;
    target.mMasterKnowledgePointsLayout = null;
    target.mLearningReportStar = null;
    target.mShareBtnContentWithIconView = null;
    target.mShareBtnContentView = null;

    // The superclass is unbound last, after this class has cleared its own fields.
    super.unbind();
  }
}
