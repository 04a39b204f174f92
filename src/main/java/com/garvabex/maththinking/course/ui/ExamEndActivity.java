package com.garvabex.maththinking.course.ui;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.commonlib.media.MediaHelper;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.course.model.FlagTimeBean;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.CocosManager;
import org.greenrobot.eventbus.EventBus;

/**
 * Full-screen end-of-exam screen that loops a completion animation with sound and offers three
 * ways out. start() passes a report title and a haveNext flag, which initView() reads. The back
 * button only finishes. Re-study finishes and relaunches the cocos AppActivity. The main button
 * posts a FlagTimeBean on EventBus, then finishes. The animation view is inflated lazily from a
 * ViewStub; sound starts when the animation starts, and onDestroy stops both.
 */
public class ExamEndActivity extends BaseAppCompatActivity {

    private ViewStub endExamStub;
    private View endExamView;
    private LottieAnimationView loadingView;
    /**
     * Obtained in initView() and released in onDestroy(); null checks cover a destroy that happens
     * before initView() ran.
     */
    private MediaHelper mediaHelper;
    private TextView reStudyText;
    //是否有下一环节
    private boolean haveNext;

    private String reportTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content view is set, so these window
        // changes come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_end;
    }

    @Override
    protected void onCreateBundle(@Nullable Bundle savedInstanceState) {

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        mediaHelper = MediaHelper.getInstance();

        reportTitle = getIntent().getStringExtra("report_title");
        haveNext = getIntent().getBooleanExtra("have_next", true);

        endExamStub = findViewById(R.id.end_exam_viewStub);
        SimpleDraweeView ret_btn = findViewById(R.id.ret_btn);
        reStudyText = findViewById(R.id.tv_reStudy);
        // The font comes from the app assets; createFromAsset throws if the file is missing. The
        // same font is loaded again for the main button below.
        reStudyText.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/fz.ttf"));
        ret_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        RelativeLayout re_study_btn = findViewById(R.id.re_study_btn);
        re_study_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Intent intent = new Intent(ExamEndActivity.this, AppActivity.class);
                // Passes the CocosManager instance as the "cocos_param" extra, the same key
                // ExamStartActivity uses when it opens AppActivity.
                intent.putExtra("cocos_param", CocosManager.getInstance());
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        TextView look_study_report_btn = findViewById(R.id.look_study_report_btn);
        look_study_report_btn.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/fz.ttf"));
        if(haveNext){
            look_study_report_btn.setText("下一环节");
        }else{
            look_study_report_btn.setText("完成");
        }
        look_study_report_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any subscriber to the default EventBus receives this event with enabled true and
                // updateTime 0. It is posted before finish().
                FlagTimeBean flagTimeBean = new FlagTimeBean();
                flagTimeBean.enabled = true;
                flagTimeBean.updateTime = 0L;
                EventBus.getDefault().post(flagTimeBean);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });

        showCompleteAnimation();
    }

    private void showCompleteAnimation() {
        // A ViewStub can be inflated only once, so the inflated view and its animation view are
        // cached and reused on later calls.
        if (endExamView == null) {
            endExamView = endExamStub.inflate();
            loadingView = endExamView.findViewById(R.id.exit_exam_loading_view);
        }
        endExamView.setVisibility(View.VISIBLE);
        loadingView.setAnimation("htplayer_complete_exam.json");
        // Because the animation loops, onAnimationStart fires once per playAnimation call, while
        // later loops go to onAnimationRepeat. The sound therefore starts once, not on every loop.
        loadingView.loop(true);
        loadingView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                onCompleteAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        loadingView.playAnimation();
    }

    private void onCompleteAnimationStart() {
        if (mediaHelper != null) {
            mediaHelper.play();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the looping animation and releasing the media helper on destroy stops
        // playback once the screen is gone.
        super.onDestroy();
        if (loadingView != null) {
            loadingView.cancelAnimation();
        }

        if (mediaHelper != null) {
            mediaHelper.release();
        }
    }

    /**
     * Opens the screen with the report title and the next-step flag that initView() reads back
     * under the same keys.
     */
    public static void start(final Activity activity, String reportTitle, boolean haveNext) {
        Intent intent = new Intent(activity, ExamEndActivity.class);
        intent.putExtra("report_title", reportTitle);
        intent.putExtra("have_next", haveNext);
        activity.startActivity(intent);
    }
    
}
