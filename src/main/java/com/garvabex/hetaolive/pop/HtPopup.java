/*
 * Popup built on BasePopup that sets no extra attributes and hands view setup to an optional
 * OnViewListener. initViews passes the view and this popup to that listener and does nothing when
 * none is set. setOnViewListener returns the popup so calls can be chained.
 */
package com.garvabex.hetaolive.pop;

import android.content.Context;
import android.view.View;

public class HtPopup extends BasePopup<HtPopup> {

    private OnViewListener mOnViewListener;

    public static HtPopup create() {
        return new HtPopup();
    }

    public static HtPopup create(Context context) {
        return new HtPopup(context);
    }

    public HtPopup () {

    }

    public HtPopup (Context context) {
        setContext(context);
    }

    @Override
    protected void initAttributes() {

    }

    @Override
    protected void initViews(View view, HtPopup basePopup) {
        if (mOnViewListener != null) {
            mOnViewListener.initViews(view, basePopup);
        }
    }
    
    public HtPopup setOnViewListener(OnViewListener onViewListener) {
        mOnViewListener = onViewListener;
        return this;
    }

    public interface OnViewListener {

        void initViews(View view, HtPopup basePopup);
    }
}
