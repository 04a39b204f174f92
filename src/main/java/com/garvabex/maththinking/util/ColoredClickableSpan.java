/*
 * Clickable span that draws its text in a fixed color with no underline; a click only hands the
 * view to the analytics tracking helper.
 */
package com.garvabex.maththinking.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ColoredClickableSpan extends ClickableSpan {

    private int linkColor;
    private String label;
    private boolean underline;

    public ColoredClickableSpan(String label) {
        super();
        this.linkColor = 0xFFFF8134;
        this.underline = false;
        this.label = label;

    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the link color and underline that ClickableSpan would otherwise apply to the
        // paint.
        ds.setColor(linkColor);
        ds.setUnderlineText(underline);
    }
}
