/*
 * Binds the gold-coin activity's five views after the base activity binding has run, and releases
 * both sets on unbind.
 */
package com.garvabex.maththinking.myself.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity_ViewBinding;

public class MyGoldCoinActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
    private MyGoldCoinActivity target;

    /**
     * super binds the base activity's views first. The findRequiredViewAsType calls below then
     * throw if an id is missing or the view has the wrong type.
     */
    public MyGoldCoinActivity_ViewBinding(MyGoldCoinActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mActionBackBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mActionBackBar'", SimpleDraweeView.class);
        target.mActionBarTitleView = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'mActionBarTitleView'", TextView.class);
        target.mActionRightTextView = Utils.findRequiredViewAsType(source, R.id.action_bar_right_textView, "field 'mActionRightTextView'", TextView.class);
        target.mGoldCoinNumView = Utils.findRequiredViewAsType(source, R.id.gold_coin_num_textView, "field 'mGoldCoinNumView'", TextView.class);
        target.mGoldCoinExpendListView = Utils.findRequiredViewAsType(source, R.id.gold_coin_expendlistview, "field 'mGoldCoinExpendListView'", PullToRefreshExpandableListView.class);
    }

    /**
     * Clears this class's fields first, then super.unbind() releases the base fields. Nulling
     * target at the start makes a second call throw.
     */
    @Override
    public void unbind() {
        MyGoldCoinActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mActionBackBar = null;
        target.mActionBarTitleView = null;
        target.mActionRightTextView = null;
        target.mGoldCoinNumView = null;
        target.mGoldCoinExpendListView = null;

        super.unbind();
    }
}
