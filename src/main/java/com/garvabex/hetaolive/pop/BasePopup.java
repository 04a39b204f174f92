/*
 * Wraps PopupWindow in a fluent, self-typed builder. Each setter stores one option and returns the
 * subclass, apply() turns the stored options into a window and hands the inflated content to the
 * subclass, and showAtAnchorView places the window using the content's measured size. Call
 * setContentView, then apply, then showAtAnchorView: the content view and window are null until
 * those earlier calls.
 */
package com.garvabex.hetaolive.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Chained PopupWindow builder: set the content and options, apply() builds the window (then
 * initAttributes and initViews run), showAtAnchorView places it against an anchor view. With the
 * dim option the anchor's window is darkened while the popup shows.
 */
public abstract class BasePopup<T extends BasePopup<T>> {
    private Context context;
    private View contentView;
    private PopupWindow popupWindow;
    private int animationStyle;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusAndOutsideEnable = true;
    private boolean backgroundDimEnable;
    /**
     * The fraction of full black laid over the root when dimming. For example, 0.7 gives alpha
     * (int)(255 × 0.7) = 178.
     */
    private float dimValue = 0.7f;

    protected abstract void initAttributes();

    protected abstract void initViews(View view, T popup);

    /**
     * The unchecked cast holds only while every subclass passes itself as T.
     */
    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setContext(Context context) {
        this.context = context;
        return self();
    }

    /**
     * Inflates with a null parent, so the layout's root layout params are ignored and the width
     * set here decides the size.
     */
    public T setContentView(Context context, int layoutId) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        return self();
    }

    public T setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return self();
    }

    public T setFocusAndOutsideEnable(boolean enable) {
        focusAndOutsideEnable = enable;
        return self();
    }

    public T setBackgroundDimEnable(boolean enable) {
        backgroundDimEnable = enable;
        return self();
    }

    public T setWidth(int width) {
        this.width = width;
        return self();
    }

    public T setDimValue(float dimValue) {
        this.dimValue = dimValue;
        return self();
    }

    public T apply() {
        // Height is always WRAP_CONTENT. Options changed after apply() are not copied into this
        // window.
        popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(animationStyle);
        // With both flags true, a tap outside or the back key dismisses the popup; with both
        // false, it stays until dismiss().
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        // A non-null background lets outside taps dismiss the window on older platform versions,
        // and transparent keeps the content's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The hooks run only after the window exists, and initViews receives the already inflated
        // content plus this popup, so it can call dismiss() later.
        initAttributes();
        initViews(contentView, self());
        return self();
    }

    public void showAtAnchorView(View anchor, @YGravity int yGravity, @XGravity int xGravity, int x, int y) {
        // Measures the content before it is shown so its size is known for the offsets.
        // MATCH_PARENT and WRAP_CONTENT are negative and measure unspecified; a pixel width
        // measures exactly. Height is always unspecified.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(width, width < 0 ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY),
                View.MeasureSpec.UNSPECIFIED);
        int w = contentView.getMeasuredWidth();
        int h = contentView.getMeasuredHeight();
        // x starts as the caller's offset from the anchor's left edge. For example, CENTER with an
        // anchor 300 wide and content 100 wide adds (300 − 100) / 2 = 100.
        switch (xGravity) {
            case XGravity.LEFT: x -= w; break;
            case XGravity.RIGHT: x += anchor.getWidth(); break;
            case XGravity.ALIGN_RIGHT: x += anchor.getWidth() - w; break;
            case XGravity.CENTER: x += (anchor.getWidth() - w) / 2; break;
            default: break;
        }
        // showAsDropDown puts the popup's top at the anchor's bottom, so these offsets move it up
        // from there. For example, ABOVE with an anchor 80 high and content 200 high subtracts
        // 280, which sets the popup's bottom on the anchor's top.
        switch (yGravity) {
            case YGravity.ABOVE: y -= anchor.getHeight() + h; break;
            case YGravity.ALIGN_TOP: y -= anchor.getHeight(); break;
            case YGravity.ALIGN_BOTTOM: y -= h; break;
            case YGravity.CENTER: y -= (anchor.getHeight() + h) / 2; break;
            default: break;
        }
        if (backgroundDimEnable) {
            // Dims by drawing on the root view's overlay, sized to the root as it is at this
            // moment.
            ViewGroup root = (ViewGroup) anchor.getRootView();
            ColorDrawable dim = new ColorDrawable(Color.BLACK);
            dim.setBounds(0, 0, root.getWidth(), root.getHeight());
            dim.setAlpha((int) (255 * dimValue));
            root.getOverlay().add(dim);
            // Removes the exact drawable added above, so the dim clears however the popup closes.
            popupWindow.setOnDismissListener(() -> root.getOverlay().remove(dim));
        }
        popupWindow.showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
    }

    /**
     * Does nothing before apply(), because no window exists yet.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
