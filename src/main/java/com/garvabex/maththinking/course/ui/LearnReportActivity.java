/*
 * Shows a learning report for the current course unit and lets the user share it as an image to
 * Wechat friends or moments. initData asks LearnReportPresenter for the report using the course,
 * unit and user ids held by CocosManager. onGetLearnReportFinish fills the screen, while
 * onGetLearnReportError shows an error view whose retry calls initData again. A share goes through
 * WXShareDialog and shareListener, which hand a bitmap of the scroll view to ShareSDK; on
 * completion ShareActionListener asks AddGoldCoinPresenter for a reward. onAddGoldCoinFinish then
 * reloads the report, and the flags sharedToMoments and goldCoinPending decide whether the success
 * toast appears at once or in the next onResume.
 */
package com.garvabex.maththinking.course.ui;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.course.b.AddGoldCoinContract;
import com.garvabex.maththinking.course.contract.LearnReportContract;
import com.garvabex.maththinking.course.event.WeekUnitEvent;
import com.garvabex.maththinking.course.presenter.AddGoldCoinPresenter;
import com.garvabex.maththinking.course.presenter.LearnReportPresenter;
import com.garvabex.maththinking.course.bean.LearnReportResBean;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.login.session.WXManager;
import com.garvabex.maththinking.util.DimensionUtil;
import com.garvabex.maththinking.util.SensorsTracker;
import com.garvabex.maththinking.util.StringUtils;
import com.garvabex.maththinking.utils.SpaceItemDecoration;
import com.garvabex.videoplayer.util.ToastUtils;
import com.garvabex.maththinking.myself.bean.UserInfoResBean;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.garvabex.maththinking.view.WXShareDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import org.cocos2dx.javascript.CocosManager;
import org.greenrobot.eventbus.EventBus;

/**
 * 学习报告页面
 */

public class LearnReportActivity extends BaseAppCompatActivity implements LearnReportContract.View, AddGoldCoinContract.AddGoldCoinListener {


    @BindView(R.id.action_bar_back)
    SimpleDraweeView mActionBackBar;
    @BindView(R.id.action_bar_title)
    TextView mActionBarTitleView;
    @BindView(R.id.report_title_view)
    TextView mReportTitleView;
    @BindView(R.id.learning_report_share_btn)
    RelativeLayout mLearnReportShareBtn;
    @BindView(R.id.avatar_view)
    SimpleDraweeView mAvatarView;
    @BindView(R.id.nickname_view)
    TextView mNickNameView;
    @BindView(R.id.percentage_view)
    TextView mPercentageView;
    @BindView(R.id.learn_duration_view)
    TextView mLearnDurationView;
    @BindView(R.id.question_count_view)
    TextView mQuestionCountView;
    @BindView(R.id.knowledge_count_view)
    TextView mKnowledgeCountView;
    @BindView(R.id.teacher_comment_view)
    TextView mTeacherCommentView;
    @BindView(R.id.knowdge_recycleview)
    RecyclerView  mKnowdgeRecycleView;
    @BindView(R.id.learn_report_scrollview)
    ScrollView mLearnReportScrollview;
    @BindView(R.id.master_knowledge_points_layout)
    View mMasterKnowledgePointsLayout;
    @BindView(R.id.learning_report_star)
    SimpleDraweeView mLearningReportStar;
    @BindView(R.id.share_btn_content_with_icon_view)
    LinearLayout mShareBtnContentWithIconView;
    @BindView(R.id.share_btn_content_view)
    TextView mShareBtnContentView;
    /**
     * Created on the first initData call and reused on every later reload; detached in onDestroy.
     */
    private LearnReportPresenter learnReportPresenter;
    /**
     * Stays null until the first completed share, which is why onDestroy checks it before
     * detaching.
     */
    private AddGoldCoinPresenter rewardPresenter;
    /**
     * Loaded once in initView from the bundled font asset and applied to each numeric field every
     * time a report is bound.
     */
    private Typeface                 typeface;
    // 分享到微信好友后的成功提示，延迟到页面回到前台时显示
    private boolean goldCoinPending = false;
    // 最近一次分享是否为朋友圈
    private boolean sharedToMoments = false;


    /**
     * Runs for the first load, as the retry action of the error view and after every granted
     * reward, so each call re-attaches this view and requests the report again.
     */
    @Override
    protected void initData() {
        if(learnReportPresenter==null){
            learnReportPresenter = new LearnReportPresenter();
        }
        learnReportPresenter.attachView(this);

        // The ids are read from CocosManager on every call rather than cached, so a reload uses
        // whatever course, unit and user CocosManager holds at that moment.
        learnReportPresenter.getLearnReport(CocosManager.getInstance().getClassCourseId(),
                CocosManager.getInstance().getUnitId(),
                CocosManager.getInstance().getUserId());
    }


    @Override
    protected void initView() {
        typeface = Typeface.createFromAsset(getAssets(), "fonts/fz.ttf");
        //返回按钮的交互事件
        if (mActionBackBar != null) {
            // Posts WeekUnitEvent before finishing only when the unit type equals "UNIT_WEEK"; any
            // other unit type just closes the page.
            mActionBackBar.setOnClickListener(v -> {
                if ("UNIT_WEEK".equals(CocosManager.getInstance().getMathUnitType())) {
                    EventBus.getDefault().post(new WeekUnitEvent());
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        //设置标题
        String reportTitle = getIntent().getStringExtra("report_title");

        if (mReportTitleView != null) {
            mReportTitleView.setText(reportTitle);
        }

        if (mActionBarTitleView != null) {
            mActionBarTitleView.setText(R.string.learning_report_title_text);
        }

        if (mLearnReportShareBtn != null) {
            mLearnReportShareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Each tap builds a new dialog; the chosen target is handled by shareListener
                    // below.
                    new WXShareDialog(LearnReportActivity.this)
                            .setOnShareListener(shareListener)
                            .show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Spacing between knowledge items is 8 dp converted to pixels for the device density.
        mKnowdgeRecycleView.addItemDecoration(new SpaceItemDecoration(0, (int) DimensionUtil.dpToPx(getContext(), 8)));
        mKnowdgeRecycleView.setHasFixedSize(true);
        mKnowdgeRecycleView.setNestedScrollingEnabled(false);
        // With vertical scrolling refused here and nested scrolling turned off above, the list
        // does not scroll on its own and the enclosing mLearnReportScrollview handles all
        // scrolling of the report.
        mKnowdgeRecycleView.setLayoutManager(new LinearLayoutManager(HTMathThinkingApp.getAppContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }


    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_report;
    }

    /**
     * A null result means there is no content, so the scroll view is hidden; otherwise the result
     * is cast to LearnReportResBean and bound field by field. The error view is hidden in both
     * branches before the new state is shown. Optional fields that arrive empty keep whatever the
     * layout or an earlier load put there.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onGetLearnReportFinish(Object t) {
        if (t == null) {//暂无内容
            mLearnReportScrollview.setVisibility(View.GONE);
            hideErrorView();
            showNoContentView();
        } else {
            mLearnReportScrollview.setVisibility(View.VISIBLE);
            hideErrorView();
            hideNoContentView();
            LearnReportResBean learnReportResBean = (LearnReportResBean) t;
            UserInfoResBean userInfo = UserSessionManager.getInstance().getUserInfo();
            // Avatar and nickname come from the session's user info, not from the report, and are
            // skipped when the user info is null or the value is empty.
            if (userInfo != null && !StringUtils.isEmpty(userInfo.getChildAvatar())) {
                mAvatarView.setImageURI(Uri.parse(userInfo.getChildAvatar()));
            }

            if (userInfo != null && !StringUtils.isEmpty(userInfo.getChildNickname())) {
                mNickNameView.setText(userInfo.getChildNickname());
            }

            mPercentageView.setTypeface(typeface);
            // The server value is in tenths of a percent: 875 / 10f gives 87.5 and shows "87.5%",
            // while 900 shows "90.0%" because float concatenation keeps one decimal.
            mPercentageView.setText(learnReportResBean.getPerMille()/10f + "%");

            mLearnDurationView.setTypeface(typeface);
            mLearnDurationView.setText(String.valueOf(learnReportResBean.getLearnDuration()));

            mQuestionCountView.setTypeface(typeface);
            mQuestionCountView.setText(String.valueOf(learnReportResBean.getQuestionCount()));

            //星星的显示
            if (learnReportResBean.getmStarCount() == 0) {
                // Count 0 shows star0, and 1 and 2 map to their own images. Every other value, 3
                // and above or negative, falls to the final else and shows star3.
                mLearningReportStar.setImageResource(R.mipmap.learning_report_star0);
            } else if (learnReportResBean.getmStarCount() == 1) {
                mLearningReportStar.setImageResource(R.mipmap.learning_report_star1);
            } else if (learnReportResBean.getmStarCount() == 2) {
                mLearningReportStar.setImageResource(R.mipmap.learning_report_star2);
            } else {
                mLearningReportStar.setImageResource(R.mipmap.learning_report_star3);
            }

            mKnowledgeCountView.setTypeface(typeface);
            mKnowledgeCountView.setText(String.valueOf(learnReportResBean.getKnowledgeCount()));

            // A count of zero or less hides the mastered-points block with INVISIBLE, so it still
            // keeps its space in the layout.
            if (learnReportResBean.getKnowledgeCount() <= 0) {
                mMasterKnowledgePointsLayout.setVisibility(View.INVISIBLE);
            } else {
                mMasterKnowledgePointsLayout.setVisibility(View.VISIBLE);
            }

            String comment = learnReportResBean.getComment();
            if (!StringUtils.isEmpty(comment)) {
                mTeacherCommentView.setText(comment);
            }

            // The adapter is replaced only for a non-empty array; a null or empty one leaves any
            // adapter from an earlier load in place.
            String[] knowledge = learnReportResBean.getKnowledge();
            if (knowledge != null && knowledge.length > 0) {
                LearnReportKnowdgeAdapter knowledgeAdapter = new LearnReportKnowdgeAdapter(knowledge);
                mKnowdgeRecycleView.setAdapter(knowledgeAdapter);
            }

            // An isShared value of 2 shows the button content with an icon; any other value shows
            // the plain text, and exactly one of the two is visible.
            mShareBtnContentWithIconView.setVisibility(learnReportResBean.getIsShared()==2 ? View.VISIBLE : View.GONE);
            mShareBtnContentView.setVisibility(learnReportResBean.getIsShared()!=2 ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void onGetLearnReportError(String error) {
        if (mLearnReportScrollview != null) {
            mLearnReportScrollview.setVisibility(View.GONE);
        }
        showErrorView(this::initData);
    }

    /**
     * A null result leaves the flags and the screen unchanged. After a moments share the success
     * toast shows at once; after a friends share it is deferred to onResume through
     * goldCoinPending.
     */
    @Override
    public void onAddGoldCoinFinish(Object object) {
        if (object != null) {
            if (sharedToMoments) {
                ToastUtils.show(R.string.learn_report_share_succ);
                goldCoinPending = false;
            } else {
                goldCoinPending = true;
            }
            // Reloading the report after the reward refreshes isShared and the other fields from
            // the server.
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (learnReportPresenter != null) {
            learnReportPresenter.detachView();
        }
        if (rewardPresenter != null) {
            rewardPresenter.detachView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the deferred toast once and clears the flag, so later resumes stay silent; a
        // moments share never leaves the flag set, because onAddGoldCoinFinish clears it in that
        // case.
        if (goldCoinPending && !sharedToMoments) {
            ToastUtils.show(R.string.learn_report_share_succ);
            goldCoinPending = false;
        }
    }

    /**
     * Both targets first check that Wechat is installed and stop with a toast if it is not. They
     * then record the target in sharedToMoments before sharing, because onAddGoldCoinFinish reads
     * it later to decide when to show the toast.
     */
    WXShareDialog.ShareListener shareListener = new WXShareDialog.ShareListener() {
        @Override
        public void onCommentsShare() {
            if (!WXManager.getInstance().isWxInstalled()) {
                ToastUtils.show(R.string.wx_no_installed);
                return;
            }
            sharedToMoments = true;
            SensorsTracker.trackStudyReportShare();

            Platform.ShareParams share = new Platform.ShareParams();
            Platform weChatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
            // The image is built from mLearnReportScrollview together with 115 dp converted to
            // pixels; the friends share below makes the same call.
            share.setImageData(WXManager.getBitmapByScrollView(mLearnReportScrollview, (int)DimensionUtil.dpToPx(getContext(), 115)));
            share.setShareType(Platform.SHARE_IMAGE);
            weChatMoments.setPlatformActionListener(new ShareActionListener());
            weChatMoments.share(share);
        }

        @Override
        public void onFriendsShare() {
            if (!WXManager.getInstance().isWxInstalled()) {
                ToastUtils.show(R.string.wx_no_installed);
                return;
            }
            sharedToMoments = false;
            SensorsTracker.trackStudyReportShare();

            Platform.ShareParams share = new Platform.ShareParams();
            Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
            share.setImageData(WXManager.getBitmapByScrollView(mLearnReportScrollview, (int)DimensionUtil.dpToPx(getContext(), 115)));
            share.setShareType(Platform.SHARE_IMAGE);
            weChat.setPlatformActionListener(new ShareActionListener());
            weChat.share(share);
        }
    };

    /**
     * Handles the outcome of either share target; a fresh instance is set on the platform for each
     * share.
     */
    public class ShareActionListener implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // The reward presenter is created and attached lazily on the first completed share and
            // reused afterwards.
            if (rewardPresenter == null) {
                rewardPresenter = new AddGoldCoinPresenter();
                rewardPresenter.attachView(LearnReportActivity.this);
            }
            rewardPresenter.loadAddGoldCoin(CocosManager.getInstance().getClassCourseId(),
                    CocosManager.getInstance().getUnitId(),
                    CocosManager.getInstance().getUserId());
            // Switches the button to the plain text right away, matching the state shown for any
            // isShared value other than 2.
            mShareBtnContentWithIconView.setVisibility(View.GONE);
            mShareBtnContentView.setVisibility(View.VISIBLE);
        }

        /**
         * A failed share only shows a toast, so no reward is requested and the button state is
         * left as it was.
         */
        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtils.show(R.string.learn_report_share_fail);
        }

        /**
         * Cancelling does nothing: no toast and no reward request.
         */
        @Override
        public void onCancel(Platform platform, int i) {

        }
    }
}
