/*
 * Binds the activity's action bar views by id when constructed and clears them in unbind. The
 * superclass constructor runs first, so the base activity's own bindings are in place before these
 * two fields are set. unbind works in the reverse order: it nulls this class's fields and then
 * delegates to super.unbind().
 */
package com.garvabex.maththinking.myself.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity_ViewBinding;

public class GoldCoinDescriptionActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
    private GoldCoinDescriptionActivity target;

    public GoldCoinDescriptionActivity_ViewBinding(GoldCoinDescriptionActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mActionBackBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mActionBackBar'", SimpleDraweeView.class);
        target.mActionBarTitleView = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'mActionBarTitleView'", TextView.class);
    }

    @Override
    public void unbind() {
        GoldCoinDescriptionActivity target = this.target;
        // A second call to unbind fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBackBar = null;
        target.mActionBarTitleView = null;

        super.unbind();
    }
}
