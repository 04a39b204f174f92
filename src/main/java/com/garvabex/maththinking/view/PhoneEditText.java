/*
 * EditText that shows a clear icon on its right while it is focused and not empty, and empties the
 * text when a touch is released over the right padding area. init loads the icon and installs a
 * focus listener. onTouchEvent does the hit test and always passes the event on to the normal
 * EditText handling.
 */
package com.garvabex.maththinking.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.garvabex.maththinking.R;

/**
 * 手机号EditText
 */

public class PhoneEditText extends EditText implements View.OnFocusChangeListener {

    private Drawable clearDrawable;
    private final Context context;

    public PhoneEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Called from every constructor after the context is assigned. Only the lambda is registered
     * as the focus listener; onFocusChange below holds the same logic.
     */
    private void init() {
        //加载删除图标
        clearDrawable = context.getResources().getDrawable(R.mipmap.edit_delete);
        //设置焦点改变的监听
        setOnFocusChangeListener(this::handleFocusChange);
    }

    /**
     * The icon is chosen only when focus changes, so typing into an empty focused field shows no
     * icon until focus is gained again.
     */
    private void handleFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            showClearIcon();
        } else {
            //失去焦点清除DrawableRight
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    //在触摸事件中,处理删除按钮的逻辑
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clearing happens only on ACTION_UP. The event still goes to super, so cursor placement
        // and click handling continue.
        if (null != clearDrawable) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The hit area is the strip covered by the total right padding, which includes the
                // drawable only while one is set. Example: a width of 600 and a total right
                // padding of 80 accept 520 < x < 600.
                int x = (int) event.getX();
                //判断触摸点是否在水平范围内
                boolean isInnerWidth = (x > (getWidth() - getTotalPaddingRight())) &&
                        (x < (getWidth()));
                int height = getHeight();
                int y = (int) event.getY();
                // height equals getHeight(), so distance is always 0 and the vertical test becomes
                // 0 < y < height.
                int distance = (getHeight() - height) / 2;
                //判断触摸点是否在竖直范围内
                boolean isInnerHeight = (y > distance) && (y < (distance + height));
                if (isInnerWidth && isInnerHeight) {
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Same branches as handleFocusChange.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            showClearIcon();
        } else {
            //失去焦点清除DrawableRight
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }



    //有内容时在右侧显示删除图标
    private void showClearIcon() {
        // With no text no icon is shown; with any text the clear drawable is set at its intrinsic
        // size.
        if (length() == 0) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, clearDrawable, null);
        }
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt ellipsis) {
        // EditText don't support TruncateAt.MARQUEE
        if (ellipsis == TextUtils.TruncateAt.MARQUEE) {
            // Rejects MARQUEE before it reaches the platform; all other modes pass through.
            throw new IllegalArgumentException("EditText cannot use the ellipsize mode"
                    + " TextUtils.TruncateAt.MARQUEE");
        }
        super.setEllipsize(ellipsis);
    }
}
