/*
 * Reformats phone-number text into 3-4-4 groups separated by spaces, so "13812345678" becomes "138
 * 1234 5678", and puts the cursor back in a sensible place. The caller passes the current text and
 * a count. A count of 1 is handled as one typed character and 0 as a deletion; other counts leave
 * the text untouched.
 */
package com.garvabex.maththinking.util;

import android.widget.EditText;

public class PhoneInputFormatter {

    public static void formatPhoneInput(CharSequence s, int count, EditText editText) {
        if (editText == null) {
            return;
        }
        LogUtils2.log("------------", "s:" + s.toString() + ",count:" + count + ",length:" + s.toString().length());
        // Text shorter than 3 characters is never rewritten.
        int mLength = s.toString().length();
        if (count == 1) {
            int select = editText.getSelectionStart();
            if (select < 0) return;
            if (mLength >= 3) {
                StringBuilder sb = new StringBuilder(s.toString().replaceAll(" ", ""));
                int sbLength = sb.length();
                if (sbLength > 3 && sbLength < 8) {
                    sb.insert(3, " ");
                } else if (sbLength >= 8) {
                    sb.insert(3, " ");
                    sb.insert(8, " ");
                }
                // Example: typing a fourth digit after "138" gives "1381" with the cursor at 4;
                // the rebuilt "138 1" needs the cursor at 5, after the new space.
                if (select == 4 || select == 9) {
                    select = select + 1;
                }
                sbLength = sb.length();
                // Clamped so the cursor never goes past the end of the rebuilt text.
                int sbSelect = select <= sbLength ? select : sbLength;
                editText.setText(sb.toString());
                editText.setSelection(sbSelect);
            }
        } else if (count == 0) {
            int select = editText.getSelectionStart();
            if (select < 0) return;
            if (mLength >= 3) {
                StringBuilder sb = new StringBuilder(s.toString().replaceAll(" ", ""));
                int sbLength = sb.length();
                if (sbLength > 3 && sbLength < 8) {
                    sb.insert(3, " ");
                } else if (sbLength >= 8) {
                    sb.insert(3, " ");
                    sb.insert(8, " ");
                }
                // A cursor just after a space moves back in front of it.
                if (select == 4 || select == 9) {
                    select = select - 1;
                } else if (select == 3 || select == 8) {
                    select = select - 1;
                    sb = sb.deleteCharAt(select);
                }
                editText.setText(sb.toString());
                editText.setSelection(select);
            }
        }
    }
}
