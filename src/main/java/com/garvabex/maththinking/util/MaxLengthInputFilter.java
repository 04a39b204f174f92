/*
 * Caps an EditText's content by weighted length, counting ASCII characters as one and all others
 * as two. It trims the incoming text so the total stays within maxLength.
 */
package com.garvabex.maththinking.util;

import android.text.InputFilter;
import android.text.Spanned;

public class MaxLengthInputFilter implements InputFilter {
    private int maxLength;

    public MaxLengthInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // non-ASCII characters count as two
        int count = 0;
        int i;
        // Counting stops as soon as the limit is passed.
        for (i = 0; count <= maxLength && i < dest.length(); i++) {
            if (dest.charAt(i) < 128) {
                count += 1;
            } else {
                count += 2;
            }
        }
        // Already full: the new input is rejected.
        if (count > maxLength) {
            return "";
        }
        int j;
        for (j = 0; count <= maxLength && j < source.length(); j++) {
            if (source.charAt(j) < 128) {
                count += 1;
            } else {
                count += 2;
            }
        }
        // Example: maxLength 10 and existing "abcdefghi" count 9; typing "中" adds 2 to reach 11
        // with j at 1, so j - 1 keeps nothing.
        return source.subSequence(0, count > maxLength ? j - 1 : j);
    }
}
