/*
 * Builds styled text with SpannableStringBuilder: either a coloured tag in front of a message, or
 * a colour on one substring. Both methods replace the text the view held.
 */
package com.garvabex.hetaolive.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garvabex.hetaolive.R;

public class TextViewUtil {

    /**
     * Puts the teacher's tag "老师" (white on orange) in front of the text.
     */
    public static void addType(TextView textView, String text, Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder("老师 ").append(text);
        // The range 0–2 covers the two tag characters and leaves the space after them unstyled.
        builder.setSpan(new BackgroundColorSpan(ContextCompat.getColor(context, R.color.color_FF8134)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    /**
     * Shows text with the first occurrence of key in the given colour ("#RRGGBB"); spans the text
     * already has are kept.
     */
    public static void setTextHighLightWithColor(TextView textView, String key, CharSequence text, String color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Only the first case-sensitive match is coloured. For example, key "ab" in "xabab"
        // colours characters 1–3.
        int start = text.toString().indexOf(key);
        if (start >= 0) {
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot read.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
    }
}
