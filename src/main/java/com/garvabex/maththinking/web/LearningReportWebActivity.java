/*
 * Opens a learning report web page, logs entry and share events, shares the report to WeChat at
 * the page's request, and asks for gold coins after a share succeeds. The page talks to the
 * activity through three JsBridge handlers: one closes the progress dialog, and two share either
 * an image to a chat or a link to the timeline. A successful share makes the shared
 * platformActionListener start a gold-coin request. Its result decides when the success toast
 * appears, which depends on the share type kept in mIsShareWxComments. On destroy the activity
 * posts a finish event for weekly units and cancels any pending coin request.
 */
package com.garvabex.maththinking.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.garvabex.videoplayer.util.ToastUtils;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.course.bean.ReportShareBean;
import com.garvabex.maththinking.course.bean.ReportSharePicBean;
import com.garvabex.maththinking.course.b.AddGoldCoinContract;
import com.garvabex.maththinking.course.event.LearningReportFinishEvent;
import com.garvabex.maththinking.course.presenter.AddGoldCoinPresenter;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.login.session.WXManager;
import com.garvabex.maththinking.reporter.bean.DataReportReqBean;
import com.garvabex.maththinking.reporter.bean.DataReportReqBeanFactory;
import com.garvabex.maththinking.util.DataReporterManager;
import com.garvabex.maththinking.util.JsonUtils2;
import com.garvabex.maththinking.util.LogUtils2;
import com.garvabex.maththinking.util.SensorsTracker;

import java.util.HashMap;

import org.cocos2dx.javascript.CocosManager;
import org.greenrobot.eventbus.EventBus;

public class LearningReportWebActivity extends WebViewActivity implements AddGoldCoinContract.AddGoldCoinListener {

    /**
     * Set when the coin request for an image share succeeds; onResume then shows the success toast
     * once.
     */
    private boolean mIsShareWxSucc = false;
    /**
     * True for timeline link shares and false for image shares; it holds whichever share the page
     * asked for last.
     */
    private boolean mIsShareWxComments = false;

    private AddGoldCoinPresenter mAddGoldCoinPresenter;

    public static void openActivity(Activity activity, String pageTitle, String url, long templateKey) {
        Intent intent = new Intent(activity, LearningReportWebActivity.class);
        intent.putExtra("web_page_title", pageTitle);
        intent.putExtra("web_page_url", url);
        intent.putExtra("template_key", templateKey);
        activity.startActivity(intent);
        // Sent after startActivity, so the event is logged even though the new screen has not
        // opened yet. The event time is the local clock plus getDataReportTime(), for example
        // 1,000,000 + 2,000 = 1,002,000.
        DataReportReqBean classStartTime = DataReportReqBeanFactory.get(DataReportReqBeanFactory.EVENT_NAME_LEARNING_REPORT_ENTER_CLICK);
        classStartTime.setClassId(CocosManager.getInstance().getClassId());
        classStartTime.setLevelId(CocosManager.getInstance().getLevelId());
        classStartTime.setUnitId(CocosManager.getInstance().getUnitId());
        classStartTime.setEventTime(System.currentTimeMillis() + UserSessionManager.getInstance().getDataReportTime());
        classStartTime.setTemplateId(templateKey);
        DataReporterManager.getInstance().reportOnlineClass(classStartTime);
    }

    @Override
    protected void initView() {
        // Both flags are set before super.initView(). The page can then close the progress dialog
        // itself through the dismissProgressDialog handler registered below.
        isNormalLoading = false;
        isAutoCloseLoading = false;
        super.initView();
    }

    @Override
    protected void registJsHandler() {
        super.registJsHandler();
        if (mWebView != null) {
            mWebView.registerHandler("dismissProgressDialog", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    dismissProgressDialog();
                    LogUtils2.debug("LM", "js call dismissProgressDialog");
                }
            });
            mWebView.registerHandler("shareImageToWechatSession", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    // The share mode is set before the data is checked, so a rejected request
                    // still changes which path the later coin result takes.
                    mIsShareWxComments = false;
                    if (!TextUtils.isEmpty(data)) {
                        ReportSharePicBean shareBean = JsonUtils2.fromJson(data, ReportSharePicBean.class);
                        // Needs a parsed bean with a non-empty base64 string; anything else falls
                        // through to the failure toast. The tracking and report calls run as soon
                        // as the share is started, before WeChat gives any result.
                        if (shareBean != null && !TextUtils.isEmpty(shareBean.getBase64Str())) {
                            WXManager.getInstance().shareImage(shareBean.getBase64Str(), platformActionListener);
                            SensorsTracker.trackStudyReportShare();
                            clickStudyReportRealShare();
                            return;
                        }
                    }
                    ToastUtils.show(R.string.learn_report_share_fail);
                }
            });

            mWebView.registerHandler("shareLinkToWechatTimeLine", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    mIsShareWxComments = true;
                    if (!TextUtils.isEmpty(data)) {
                        ReportShareBean reportShareBean = JsonUtils2.fromJson(data, ReportShareBean.class);
                        // All three fields, link, title and description, must be non-empty, or the
                        // failure toast is shown.
                        if (reportShareBean != null && !TextUtils.isEmpty(reportShareBean.getLinkURL()) && !TextUtils.isEmpty(reportShareBean.getTitle())
                                && !TextUtils.isEmpty(reportShareBean.getDesc())) {
                            WXManager.getInstance().shareToMoments(reportShareBean.getTitle(), reportShareBean.getDesc(), reportShareBean.getLinkURL(), platformActionListener);
                            SensorsTracker.trackStudyReportShare();
                            clickStudyReportRealShare();
                            return;
                        }
                    }
                    ToastUtils.show(R.string.learn_report_share_fail);
                }
            });
        }

    }

    /**
     * 点击学习报告真正的分享
     */
    private void clickStudyReportRealShare() {
        // Carries the same class, level and unit ids and time rule as the entry event, but no
        // template id.
        DataReportReqBean classStartTime = DataReportReqBeanFactory.get(DataReportReqBeanFactory.EVENT_NAME_LEARNING_REPORT_REAL_SHARE_CLICK);
        classStartTime.setClassId(CocosManager.getInstance().getClassId());
        classStartTime.setLevelId(CocosManager.getInstance().getLevelId());
        classStartTime.setUnitId(CocosManager.getInstance().getUnitId());
        classStartTime.setEventTime(System.currentTimeMillis() + UserSessionManager.getInstance().getDataReportTime());
        DataReporterManager.getInstance().reportOnlineClass(classStartTime);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For image shares, the success toast waits until the user comes back to this screen, and
        // only after the coin request has succeeded. Clearing the flag makes the toast show only
        // once.
        if (mIsShareWxSucc && !mIsShareWxComments) {
            ToastUtils.show(R.string.learn_report_share_succ);
            mIsShareWxSucc = false;
        }
    }

    @Override
    public void onAddGoldCoinFinish(Object result) {
        // A null result shows nothing. A timeline share toasts at once, while an image share
        // defers the toast to onResume.
        if (result != null) {
            if (mIsShareWxComments) {
                ToastUtils.show(R.string.learn_report_share_succ);
                mIsShareWxSucc = false;
            } else {
                mIsShareWxSucc = true;
            }
        }
    }

    public void onAddGoldCoinError(int code, String msg) {

    }

    @Override
    protected void onDestroy() {
        // 周单元时发送事件
        if ("UNIT_WEEK".equals(CocosManager.getInstance().getMathUnitType())){
            EventBus.getDefault().post(new LearningReportFinishEvent());
        }
        // The presenter exists only if at least one share reached onComplete.
        if (mAddGoldCoinPresenter != null) {
            mAddGoldCoinPresenter.cancelRequest();
        }
        super.onDestroy();
    }

    private PlatformActionListener platformActionListener = new PlatformActionListener() {

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            // On a failed share no coin request is made.
            ToastUtils.show(R.string.learn_report_share_fail);
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            // The presenter is created on the first successful share, attached with this activity
            // as its listener, and reused for later shares. The request uses the class course id,
            // unit id and user id from CocosManager.
            if (mAddGoldCoinPresenter == null) {
                mAddGoldCoinPresenter = new AddGoldCoinPresenter();
                mAddGoldCoinPresenter.attachView(LearningReportWebActivity.this);
            }
            mAddGoldCoinPresenter.loadAddGoldCoin(
                    CocosManager.getInstance().getClassCourseId(),
                    CocosManager.getInstance().getUnitId(),
                    CocosManager.getInstance().getUserId());
        }

        @Override
        public void onCancel(Platform platform, int action) {
            // On a cancelled share only the cancel toast is shown, and no coin request is made.
            ToastUtils.show(R.string.learn_report_share_cancel);
        }
    };
}
