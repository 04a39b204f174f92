/*
 * Base class for style objects built from a Context and XML attributes. It keeps the context's
 * Resources and gives subclasses helpers that turn resource ids into pixel sizes, colors and
 * drawables. ContextCompat handles colors and ordinary drawables, while vector drawables are read
 * straight from Resources.
 */
package org.cocos2dx.javascript.impanel.messagelist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

public abstract class Style {

    protected Context mContext;
    protected Resources resources;
    protected AttributeSet attrs;

    protected Style(Context ctx, AttributeSet attrs) {
        this.mContext = ctx;
        this.attrs = attrs;
        resources = ctx.getResources();
    }

    protected final int getDimension(int resId) {
        // Rounds the dimension to whole pixels for the current density; a nonzero size gives at
        // least one pixel.
        return this.resources.getDimensionPixelSize(resId);
    }

    protected final int getColor(int resId) {
        return ContextCompat.getColor(mContext, resId);
    }

    protected final Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(mContext, resId);
    }

    protected final Drawable getVectorDrawable(int resourceId) {
        return resources.getDrawable(resourceId);
    }
}
