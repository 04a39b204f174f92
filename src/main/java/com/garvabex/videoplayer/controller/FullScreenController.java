/*
 * Extends the standard video controller for full-screen playback with timed quiz prompts.
 * setAnswerData supplies AnswerBeans keyed by second, and each progress tick looks for a bean at
 * the current whole second. When that bean is a light question, answering is enabled and 20 s have
 * passed since the last popup, playback pauses and an AnswerMenu built from the bean is shown.
 * Choosing an item records the answer; once the item reports it is done, the menu hides, play
 * resumes and the recorded answers are cleared. Answering is re-enabled by a delayed handler
 * message, and release detaches the listener, the menu and pending messages.
 */
package com.garvabex.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garvabex.videoplayer.R;
import com.garvabex.videoplayer.choice.AnswerBean;
import com.garvabex.videoplayer.choice.ItemEventListener;
import com.garvabex.videoplayer.choice.adapter.MenuAdapter;
import com.garvabex.videoplayer.choice.view.AnswerItem;
import com.garvabex.videoplayer.choice.view.AnswerMenu;
import com.garvabex.videoplayer.d.CourseVideoTracker;
import com.garvabex.videoplayer.d.PlayPointManager;
import com.garvabex.videoplayer.d.PrefsManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.CocosManager;

public class FullScreenController extends StandardVideoController {


    private ExitCallback exitCallback;
    private MenuAdapter menuAdapter;
    private View answerMenuView;//答题view
    private AnswerMenu answerMenu;

    public FullScreenController(Context context) {
        super(context);
    }

    public FullScreenController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void release() {
        super.release();
        // Drops the anonymous ItemEventListener, which holds a reference to this controller, from
        // the adapter.
        if (null != menuAdapter) {
            menuAdapter.setListener(null);
        }
        if (answerMenu != null) {
            answerMenu.release();
            answerMenu = null;
        }
        // Removes any pending message 17 so the answering flag is not flipped after release.
        if (null != delayHandler) {
            delayHandler.removeCallbacksAndMessages(null);
        }

        activity = null;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_play) {
            togglePlay();
            // Reports the state after the toggle, so true means playback has just started.
            PlayPointManager.PointListener listener = PlayPointManager.getInstance().getListener();
            if (listener != null) {
                listener.onStartPause(videoPlayer.isPlaying());
            }
        } else if (id == R.id.iv_replay) {
            replay();
        } else if (id == R.id.back || id == R.id.stop_fullscreen) {

            ExitCallback callback = this.exitCallback;
            if (callback != null) {
                callback.exit();
            }

        } else if (id == R.id.tv_jump_immediately) {
            // A jump position of 0 means no target: the tap is ignored and the tip stays visible.
            if (jumpPosition != 0) {
                jumpTipView.setVisibility(View.GONE);
                videoPlayer.seekTo(jumpPosition);
            }
        } else if (id == R.id.tv_jump_immediately_cancle) {
            jumpTipView.setVisibility(View.GONE);
        }

        // Runs for every click, including ids that match no branch above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Created without an explicit looper, so messages run on the looper of the thread that builds
     * the controller; message 17 re-enables popups.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 17) {
                answerEnabled = true;
            }
        }
    };
    /**
     * 全屏退出
     */
    public void setExitPageCallback(ExitCallback callback) {
        this.exitCallback = callback;
    }

    public interface ExitCallback {
        void exit();
    }

    public void savePositionAndFinish() {
        // The leading empty string makes + join the four ids as text rather than add them if they
        // are numeric.
        String summoryId = "" + CocosManager.getInstance().getUnitId() + CocosManager.getInstance().getUserId() + CocosManager.getInstance().getClassCourseId() + CocosManager.getInstance().getChapterId();
        // The position in milliseconds is stored under that key before the activity closes, so a
        // later session can look it up.
        PrefsManager.getInstance(getContext()).putLong(summoryId, videoPlayer.getCurrentPosition());

        Intent intent = new Intent();
        CourseVideoTracker.trackExit("back");
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
    }

    private boolean answerEnabled = true;

    private AnswerBean currentAnswer;

    private void showAnswerMenu() {

        // The menu view is inflated and added to the container only once; later popups reuse it,
        // along with its adapter.
        if (answerMenuView == null) {
            answerMenuView = LayoutInflater.from(getContext()).inflate(R.layout.view_answer_tab, null);
            answerMenu = answerMenuView.findViewById(R.id.smart_menu);
            menuAdapter = new MenuAdapter();
            FrameLayout.LayoutParams paramsMenu = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(70)
            );
            // Height is fixed at 70 dp, and the view is pinned to the bottom-right with 58.5 dp
            // right and 15 dp bottom margins.
            paramsMenu.rightMargin = dpToPx(58.5f);
            paramsMenu.bottomMargin = dpToPx(15);
            paramsMenu.gravity = Gravity.BOTTOM | Gravity.RIGHT;

            containerView.addView(answerMenuView, paramsMenu);
        }
        answerMenu.setVisibility(View.VISIBLE);
        // Resets the open flag before toggling, so each popup starts from the same state however
        // the previous one ended.
        answerMenu.setOpen(false);
        answerMenu.toggle();

        // Loads the current question first, then rebinds the listener, replacing any listener from
        // an earlier popup.
        refreshAnswerMenu();
        bindMenuListener();
    }


    private void bindMenuListener() {
        menuAdapter.setListener(new ItemEventListener() {
            @Override
            public void onEventNotify(View view, int position, String answer) {

                if (view instanceof AnswerItem) {

                    // Guards against a tap arriving after release has nulled the menu.
                    if (answerMenu == null) {
                        return;
                    }
                    AnswerItem answerItem = (AnswerItem) view;
                    answerItem.setAnswerMenu(answerMenu);

                    //保存用户选择的答案
                    answerMenu.appendUserAnswer(answer);

                    answerItem.setAnswerChoice(new AnswerItem.IAnswerChoice() {
                        @Override
                        public void answerOver() {
                            if (answerMenu != null) {
                                answerMenu.setVisibility(View.GONE);
                                resumePlay();
                                //输出是否答对
                                Log.e("LM", "是否答对 " + answerMenu.checkAnswer());

                                //清除用户选择的答案
                                answerMenu.clearUserAnswer();
                            }
                        }
                    });
                    answerItem.choose();
                    // 选择答案执行事件


                }
            }
        });

    }
    @Override
    protected void updateProgress(int position) {
        super.updateProgress(position);

        // delayPending is set when a popup opens; the first tick after it schedules message 17 for
        // 800 ms later and clears the flag, so each popup schedules one re-enable.
        if(delayPending){
            delayPending = false;
            if(null != delayHandler){
                delayHandler.sendEmptyMessageDelayed(17,800);
            }
        }

        // Runs every tick and also resets currentAnswer to null when no bean matches this second.
        int second = findAnswerAt(position);

        // 20-second cooldown; lastPopupTime starts at 0, so the first match is allowed, while a
        // match 15 s after a popup is not.
        if(System.currentTimeMillis() - lastPopupTime > 20 * 1000){
            popupAllowed = true;
        }else{
            popupAllowed = false;
        }
        // Several ticks can fall within the same matching second; answerEnabled and the cooldown
        // keep them from reopening the menu.
        if(null != currentAnswer && currentAnswer.isLightQuestion() && second != -1 && answerEnabled && popupAllowed){
            lastPopupTime = System.currentTimeMillis();
            delayPending = true;//设置弹出延迟状态
            answerEnabled = false;




            pausePlay();

            showAnswerMenu();
            hideControls();
            pausedForAnswer = false;
        }
    }

    private long lastPopupTime;
    private List<AnswerBean> answerList = new ArrayList<>();

    // 寻找答案 -1没有答案 其他为找到的答题所在秒数
    private int findAnswerAt(int position){
        currentAnswer = null;
        // Returns -1 for an empty list or a negative position.
        if(answerList == null || answerList.size() == 0 || position < 0)return -1;
        // Truncates to whole seconds, e.g. 65400 ms becomes 65; the first bean in list order with
        // second 65 wins.
        int second = position/1000;
        for(AnswerBean answerBean : answerList){
            if(answerBean.getSecond() == second){
                currentAnswer = answerBean.cloneBean(answerBean);
                return second;
            }
        }


        return -1;
    }

    /**
     * Replaces the stored list; null or empty input leaves it empty. The elements are copied into
     * this controller's own list, so later changes to the caller's list do not affect it.
     */
    public void setAnswerData(List<AnswerBean> answers){
        answerList.clear();
        if(answers != null && answers.size()>0)
            answerList.addAll(answers);
    }

    /**
     * Does nothing when no bean matched; otherwise depends on answerMenu and menuAdapter, which
     * showAnswerMenu creates first.
     */
    private void refreshAnswerMenu(){
        if(null != currentAnswer){
            List<String> rightAnswers = currentAnswer.getRightAnswers();
            answerMenu.setRightAnswersAndSecond(rightAnswers,currentAnswer.getSecond());
            menuAdapter.initData(currentAnswer.getQuestionChoices(),rightAnswers);
            answerMenu.setAdapter(menuAdapter);
        }
    }

    public boolean isDelayPending() {
        return delayPending;
    }

    private int dpToPx(float dp) {
        // Scales by screen density and truncates, e.g. 58.5 dp at density 3 gives 175 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
