/*
 * Inflates a layout holding a picture, two text views and a public btnGotit button, then sizes
 * only the button from screen height. Callers reach btnGotit directly to attach their own
 * handling.
 */
package org.cocos2dx.javascript.impanel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hetaomath.cocos.R;

public class IMOffline extends LinearLayout {

    private AppCompatImageView imOfflinePic;
    private AppCompatTextView imOfflineTip;
    private AppCompatTextView imOfflineSuggestion;
    /**
     * Public so the owning screen can set its click listener.
     */
    public AppCompatTextView btnGotit;

    public IMOffline(Context context) {
        this(context, null);
    }

    public IMOffline(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMOffline(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        initSize();
    }

    private void initViews(Context context) {
        View view = View.inflate(context, R.layout.im_offline_panel, IMOffline.this);
        imOfflinePic = view.findViewById(R.id.imOfflinePic);
        imOfflineTip = view.findViewById(R.id.imOfflineTip);
        imOfflineSuggestion = view.findViewById(R.id.imOfflineSuggestion);
        btnGotit = view.findViewById(R.id.btnGotit);
    }

    /**
     * On a 1080 px screen the button is 95 px high and 2485*95/1000 = 236 px wide, with a 46 px
     * top margin. The cast requires the button's parent to be a LinearLayout.
     */
    private void initSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        LinearLayout.LayoutParams lpr = (LinearLayout.LayoutParams) btnGotit.getLayoutParams();
        lpr.height = 88 * displayMetrics.heightPixels / 1000;
        lpr.width = 2485 * lpr.height / 1000;
        lpr.topMargin = 427 * displayMetrics.heightPixels / 10000;
    }
}
