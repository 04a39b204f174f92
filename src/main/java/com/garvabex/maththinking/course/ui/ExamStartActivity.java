package com.garvabex.maththinking.course.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.garvabex.videoplayer.d.PrefsManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.CocosManager;

/**
 * Full-screen exam intro that shows the title from the "enter_exam_title" extra, loops a start
 * animation, and three seconds later finishes and opens the cocos AppActivity. Just before
 * launching, the timer copies the eye protection preference into CocosManager as 0 or 1. onDestroy
 * cancels the timer, so a screen closed early never reaches onFinish.
 */
public class ExamStartActivity extends BaseAppCompatActivity {

    private ViewStub startExamStub;
    private View startExamView;
    private LottieAnimationView loadingView;
    private ExamStartActivity.StartExamCountdown countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As on the end screen, the window feature must be requested before the base class sets
        // the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_start;
    }

    @Override
    protected void onCreateBundle(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        startExamStub = findViewById(R.id.enter_exam_stub);
        TextView enter_exam_title_view = findViewById(R.id.enter_exam_title_view);
        enter_exam_title_view.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/fz.ttf"));
        String title = getIntent().getStringExtra("enter_exam_title");
        enter_exam_title_view.setText(title);

        showStartAnimation();
        // The timer starts only after the animation is showing, so the animation runs for the full
        // three seconds.
        countdown = new ExamStartActivity.StartExamCountdown();
        countdown.start();
    }

    private void showStartAnimation() {
        // Inflates the ViewStub only on the first call, since a second inflate would throw.
        if (startExamView == null) {
            startExamView = startExamStub.inflate();
            loadingView = startExamView.findViewById(R.id.enter_exam_loading_view);
        }
        startExamView.setVisibility(View.VISIBLE);
        loadingView.setAnimation("start_exam.json");
        loadingView.loop(true);
        loadingView.playAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from running after the activity is gone.
        if (countdown != null) {
            countdown.cancel();
        }

        if (loadingView != null) {
            loadingView.cancelAnimation();
        }
    }


    /**
     * 开始检测倒计时
     */
    private class StartExamCountdown extends CountDownTimer {

        StartExamCountdown() {
            // Duration and interval are both 3000 ms, so the empty onTick runs at most once and
            // onFinish arrives after about three seconds.
            super(3000, 3000);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // finish() only schedules the close, so startActivity below still works from this
            // activity.
            finish();
            PrefsManager prefs= PrefsManager.getInstance(getApplicationContext());
            // A missing preference counts as off, giving eyeOpened 0; a stored true gives 1.
            boolean eyeProtection= prefs.getBoolean("eye_protection_mode_switch", false);
            int eyeOpened=0;
            if(eyeProtection){
                eyeOpened=1;
            }
            CocosManager.getInstance().setEyeOpened(eyeOpened);
            Intent intent = new Intent(ExamStartActivity.this, AppActivity.class);
            intent.putExtra("cocos_param", CocosManager.getInstance());
            startActivity(intent);
        }
    }
    
}
