/*
 * Binds the gold coin detail screen's four views to the activity's fields and clears them again on
 * unbind. Each view is looked up by id under the given root, and the lookup fails if a view is
 * missing or has the wrong type. unbind can run only once.
 */
package com.garvabex.maththinking.myself.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity_ViewBinding;

public class GoldCoinDetailActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
    private GoldCoinDetailActivity target;

    public GoldCoinDetailActivity_ViewBinding(GoldCoinDetailActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public GoldCoinDetailActivity_ViewBinding(GoldCoinDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mActionBackBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mActionBackBar'", SimpleDraweeView.class);
        target.mActionBarTitleView = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'mActionBarTitleView'", TextView.class);
        target.mGoldCoinNumView = Utils.findRequiredViewAsType(source, R.id.gold_coin_num_textView, "field 'mGoldCoinNumView'", TextView.class);
        target.mGoldCoinExpendListView = Utils.findRequiredViewAsType(source, R.id.gold_coin_expendlistview, "field 'mGoldCoinExpendListView'", PullToRefreshExpandableListView.class);
    }

    @Override
    public void unbind() {
        GoldCoinDetailActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBackBar = null;
        target.mActionBarTitleView = null;
        target.mGoldCoinNumView = null;
        target.mGoldCoinExpendListView = null;

        // The base class unbind runs only after this class's fields are nulled.
        super.unbind();
    }
}
