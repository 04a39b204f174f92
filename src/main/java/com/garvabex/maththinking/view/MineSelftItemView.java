/*
 * One row of a settings-style list, with an icon, a text label, a divider and a badge from
 * view_mine_self_item. All constructors chain to the three-argument one, which inflates the layout
 * into this LinearLayout, and the setters write straight to the child views found there.
 */
package com.garvabex.maththinking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;

public class MineSelftItemView extends LinearLayout {

    private View rootView;
    private SimpleDraweeView iconView;
    private TextView contentView;
    private View dividerView;
    private View badgeView;

    public MineSelftItemView(Context context) {
        this(context, null);
    }

    public MineSelftItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineSelftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {
        // With a non-null root, inflate attaches the children and returns that root, so rootView
        // is this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_mine_self_item, this);
        iconView = rootView.findViewById(R.id.item_view_icon);
        contentView = rootView.findViewById(R.id.item_view_content);
        dividerView = rootView.findViewById(R.id.item_view_divider);
        badgeView = rootView.findViewById(R.id.item_view_badge);
    }

    /**
     * Takes a string resource id, not text. The setters have no null checks, so the layout must
     * contain each id.
     */
    public void setContent(int resId) {
        contentView.setText(getResources().getString(resId));
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setBadgeVisibility(int visibility) {
        badgeView.setVisibility(visibility);
    }
}
