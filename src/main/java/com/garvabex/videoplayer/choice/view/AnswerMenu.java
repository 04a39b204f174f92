/*
 * Lays out the adapter's answer items in a horizontal row ending with the AnswerTap button, which
 * shows or hides them all through setOpen. Each new question comes in through
 * setRightAnswersAndSecond, which also drops earlier picks. Chosen letters are then appended one
 * by one, isAnswerComplete tells when enough were picked, and checkAnswer compares them with the
 * right ones.
 */
package com.garvabex.videoplayer.choice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.garvabex.videoplayer.choice.adapter.MenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The light-question menu: a row of answer items from the adapter and, at its end, the round
 * "答题" button that opens and closes the row. It keeps the right answers of the current question
 * and the ones the user has chosen; the answer is complete once as many were chosen as are right.
 */
public class AnswerMenu extends LinearLayout {
    private final AnswerTap answerTap;
    private final List<View> items = new ArrayList<>();
    private final List<String> userAnswers = new ArrayList<>();
    private List<String> rightAnswers = new ArrayList<>();
    private boolean open;

    public AnswerMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        answerTap = new AnswerTap(context);
        int size = (int) dip2px(context, 60);
        // Added before any item, so the tap button is the first child and setAdapter's indexed
        // inserts keep it last.
        addView(answerTap, new LayoutParams(size, size));
        answerTap.setOnClickListener(v -> toggle());
    }

    public static float dip2px(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public void setAdapter(MenuAdapter adapter) {
        for (View item : items) {
            removeView(item);
        }
        // Old items are removed from the layout before the list is rebuilt, so repeated calls
        // never pile up children.
        items.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, this);
            item.setVisibility(open ? VISIBLE : GONE);
            items.add(item);
            // Index i places the items in adapter order, ahead of the tap button.
            addView(item, i);
        }
    }

    public void setOpen(boolean open) {
        this.open = open;
        for (View item : items) {
            item.setVisibility(open ? VISIBLE : GONE);
        }
        answerTap.changeMenuStatus(open);
    }

    public void toggle() {
        setOpen(!open);
    }

    public void setRightAnswersAndSecond(List<String> rightAnswers, long second) {
        this.rightAnswers = rightAnswers;
        userAnswers.clear();
    }

    public void appendUserAnswer(String answer) {
        userAnswers.add(answer);
    }

    public boolean isAnswerComplete() {
        // At least one pick is needed even when no answer is flagged right; with right answers B
        // and C, the answer is complete after the second pick.
        return userAnswers.size() >= Math.max(1, rightAnswers.size());
    }

    public boolean checkAnswer() {
        // Order is ignored but counts must match: picks C, B pass against B, C, while B, B fail.
        return userAnswers.size() == rightAnswers.size() && userAnswers.containsAll(rightAnswers);
    }

    public void clearUserAnswer() {
        userAnswers.clear();
    }

    public void release() {
        // Only items that are AnswerItem views are released; other adapter views are left as they
        // are.
        for (View item : items) {
            if (item instanceof AnswerItem) {
                ((AnswerItem) item).release();
            }
        }
    }
}
