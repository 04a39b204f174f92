/*
 * Placeholder view that inflates an image-and-tip layout into itself and, from every constructor,
 * scales the tip's text size and top margin to screen height.
 */
package org.cocos2dx.javascript.impanel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hetaomath.cocos.R;

/**
 * 无数据占位提示组件
 */

public class IMEmpty extends LinearLayout {

    private ImageView emptyPic;

    private TextView emptyTip;

    public IMEmpty(Context context) {
        super(context);
        init(context);
        initSize();
    }

    public IMEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initSize();
    }

    public IMEmpty(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initSize();
    }

    /**
     * Must run before initSize, which reads emptyTip.
     */
    private void init(Context context) {
        View rootView = View.inflate(context, R.layout.im_empty_view, this);
        emptyPic = rootView.findViewById(R.id.imEmptyPic);
        emptyTip = rootView.findViewById(R.id.imEmptyTip);
    }

    /**
     * On a 1920 px tall screen the tip text is 1920 * 40 / 1000 = 76 px and its top margin is 1920
     * * 8 / 100 = 153 px, with integer division dropping the fraction.
     */
    private void initSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int textSize = displayMetrics.heightPixels * 40 / 1000;
        emptyTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LayoutParams tipLp = (LayoutParams) emptyTip.getLayoutParams();
        tipLp.topMargin = displayMetrics.heightPixels * 8 / 100;
    }
}
