/*
 * Empty-list placeholder inflated from layout_no_content, with a message and an optional action
 * button. All constructors chain to the three-argument one. The setters null-check their child
 * views, so a layout missing an id simply ignores that call.
 */
package com.garvabex.maththinking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvabex.maththinking.R;

/**
 * 列表无数据提示空View
 */

public class NoContentView extends LinearLayout {

    private TextView contentTextView;
    private TextView actionButton;

    public NoContentView(Context context) {
        this(context, null);
    }

    public NoContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_no_content, this);

        contentTextView = findViewById(R.id.no_content_view);
        actionButton = findViewById(R.id.btnGo);

        // Because the view is clickable, it consumes taps so they do not reach the views
        // underneath.
        setClickable(true);
    }

    public void setNoContentViewText(int resId) {
        if (null != contentTextView) {
            contentTextView.setText(resId);
        }
    }

    public void setNoContentViewText(String tips) {
        if (null != contentTextView) {
            contentTextView.setText(tips);
        }
    }

    /**
     * Each call shows the button with the given text and listener; hideActionButton hides it again
     * without clearing either.
     */
    public void setActionButton(String text, OnClickListener listener) {
        if (null != actionButton) {
            actionButton.setText(text);
            actionButton.setOnClickListener(listener);
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideActionButton() {
        if (null != actionButton) {
            actionButton.setVisibility(View.GONE);
        }
    }
}
