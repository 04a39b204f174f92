/*
 * Registers one global-layout listener on the decor view. The lambda keeps the last accepted
 * visible height in a captured one-element array, and the first layout only records that baseline.
 */
package com.garvabex.maththinking.web.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard opens or closes in an activity, judged from the height of the
 * window's visible part; a change of more than 200 px is taken as the keyboard.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        View root = activity.getWindow().getDecorView();
        int[] visibleHeight = {0};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            root.getWindowVisibleDisplayFrame(r);
            int height = r.height();
            // Example: with a baseline of 1920 px, a keyboard that leaves 1100 px visible calls
            // keyBoardShow(820) and sets the baseline to 1100. Closing it returns to 1920 and
            // calls keyBoardHide(820).
            if (visibleHeight[0] != 0 && visibleHeight[0] - height > 200) {
                listener.keyBoardShow(visibleHeight[0] - height);
            } else if (visibleHeight[0] != 0 && height - visibleHeight[0] > 200) {
                listener.keyBoardHide(height - visibleHeight[0]);
            } else if (visibleHeight[0] != 0) {
                // Changes of 200 px or less return early without updating the baseline, so small
                // resizes do not shift the height that later changes are compared against.
                return;
            }
            visibleHeight[0] = height;
        });
    }
}
