/*
 * Builds one styled text from TagItem entries and shows it as this view's content. Each label's
 * range gets a colour span, while the separators keep the view's own text colour.
 */
package com.garvabex.maththinking.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One line of labels, each in its own colour.
 */
public class TagView extends AppCompatTextView {

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the labels joined by separator; null entries are skipped.
     */
    public void setTags(TagItem[] items, String separator) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (TagItem item : items) {
            if (item == null) {
                continue;
            }
            // Writes a separator only after a label is already present, so skipped nulls leave no
            // stray separator. For example, [null, A, B] shows A, then the separator, then B.
            if (text.length() > 0) {
                text.append(separator);
            }
            int start = text.length();
            text.append(item.text);
            // SPAN_EXCLUSIVE_EXCLUSIVE stops the colour from spreading onto the separator appended
            // next.
            text.setSpan(new ForegroundColorSpan(item.color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }

    public static class TagItem {
        final String text;
        final int color;

        public TagItem(String text, int color) {
            this.text = text;
            this.color = color;
        }
    }
}
