/*
 * Shows one answer option and plays its right or wrong feedback. The constructor inflates the item
 * layout into this view. initData sets the text in an asset font and finds the animation view, so
 * it must run before choose. choose colours the text, plays a Lottie animation, asks the
 * AnswerMenu whether answering is finished, and disables the item. When that animation ends and
 * answering was finished, the IAnswerChoice callback is notified.
 */
package com.garvabex.videoplayer.choice.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garvabex.videoplayer.R;

/**
 * 答案的子item,每个答案都有自己的动画
 */
public class AnswerItem extends FrameLayout {
    private TextView choiceView;
    private LottieAnimationView resultAnim;
    private String choicesStr;
    private View root;
    private AnswerMenu answerMenu;
    private boolean isRightChoice;
    /**
     * Read by onAnimationEnd to decide whether the end of this item's animation should signal that
     * answering is over.
     */
    private boolean answerComplete = false;

    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Both conditions are needed: with no callback or an unfinished answer, the animation
            // end is silent.
            if (answerChoice != null && answerComplete) {
                answerChoice.answerOver();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public AnswerItem(Context context) {
        this(context, null);
    }

    public AnswerItem(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AnswerItem(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as parent attaches the layout to this FrameLayout, so root is the
        // item itself.
        root = LayoutInflater.from(context).inflate(R.layout.item_answer, this);
    }

    public void setAnswerMenu(AnswerMenu answerMenu) {
        this.answerMenu = answerMenu;
    }

    public void initData(String choices, boolean isRightChoice) {
        this.choicesStr = choices;
        this.isRightChoice = isRightChoice;
        choiceView = root.findViewById(R.id.tv_choices);
        choiceView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/fz.ttf"));
        choiceView.setText(choices);
        resultAnim = root.findViewById(R.id.lav_view);
    }

    public void choose() {
        // Cleared first so a true value from an earlier choose cannot trigger answerOver.
        answerComplete = false;
        if (isRightChoice) {
            right();
        } else {
            wrong();
        }
        if (answerMenu != null) {
            // This is set after playback starts. The end callback fires only when playback
            // finishes, so it sees this value. Without an AnswerMenu it stays false and answerOver
            // is never called.
            answerComplete = answerMenu.isAnswerComplete();
        }
        // A disabled view no longer delivers clicks, so the item cannot be chosen again.
        setEnabled(false);
    }

    private void wrong() {
        choiceView.setTextColor(Color.parseColor("#F3413E"));
        // Loads the wrong-answer animation from the named asset file before making it visible and
        // playing it.
        resultAnim.setAnimation("answer_wrong.json");
        resultAnim.setVisibility(VISIBLE);
        resultAnim.playAnimation();
        resultAnim.addAnimatorListener(animatorListener);
    }

    private void right() {
        choiceView.setTextColor(Color.parseColor("#69B713"));
        resultAnim.setAnimation("answer_right.json");
        resultAnim.setVisibility(VISIBLE);
        resultAnim.playAnimation();
        resultAnim.addAnimatorListener(animatorListener);
    }

    private IAnswerChoice answerChoice;

    public void setAnswerChoice(IAnswerChoice answerChoice) {
        this.answerChoice = answerChoice;
    }

    /**
     * Callback fired once an item's result animation ends after the menu reported answering
     * complete.
     */
    public interface IAnswerChoice {
        void answerOver();
    }
    /**
     * Stops any playing result animation. Clearing the flag makes a later choose show the wrong
     * result unless initData runs again.
     */
    public void release() {
        if (resultAnim != null) {
            resultAnim.cancelAnimation();
        }
        isRightChoice = false;
    }
}
