/*
 * Text checks and conversions. Emptiness goes through TextUtils, JSON checks and lookups through
 * org.json, and digit and character-class tests through regular expressions. It also writes the
 * numbers 0 to 99 with the CHINESE_DIGITS characters.
 */
package com.garvabex.maththinking.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {
    private static final String CHINESE_DIGITS = "零一二三四五六七八九";

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isJsonObject(String s) {
        if (isEmpty(s)) {
            return false;
        }
        try {
            new JSONObject(s);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * The value under key in a JSON object, as text (an object or array gives its JSON); "" when
     * the text is no JSON object or has no such key.
     */
    public static String getMapValue(String json, String key) {
        try {
            Object value = new JSONObject(json).opt(key);
            return value == null || value == JSONObject.NULL ? "" : value.toString();
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }

    public static boolean isNumeric(String s) {
        // String.matches must cover the whole text, so a sign or decimal point makes it fail: "-3"
        // and "1.5" are not numeric.
        return !isEmpty(s) && s.matches("\\d+");
    }

    public static boolean containsDigit(String s) {
        // (?s) lets . match across line breaks, so a digit on any line of a multi-line text
        // counts.
        return s != null && s.matches("(?s).*\\d.*");
    }

    public static boolean isChineseOrAlphanumeric(String s) {
        // The + makes the empty string fail, as does any space or punctuation mark.
        return s != null && s.matches("[\\u4e00-\\u9fa5a-zA-Z0-9]+");
    }

    public static boolean isChineseOrLetters(String s) {
        return s != null && s.matches("[\\u4e00-\\u9fa5a-zA-Z]+");
    }

    /**
     * 0-99 in Chinese numerals: 1 "一", 10 "十", 12 "十二", 20 "二十", 35 "三十五"; other numbers
     * as digits.
     */
    public static String toChineseNumber(int n) {
        if (n < 0 || n > 99) {
            return String.valueOf(n);
        }
        if (n < 10) {
            return String.valueOf(CHINESE_DIGITS.charAt(n));
        }
        // A tens digit of 1 is dropped, so 10 to 19 begin directly with 十. For 47, the tens part
        // is the character at index 4, followed by 十 and then the character at index 7.
        String tens = n / 10 == 1 ? "" : String.valueOf(CHINESE_DIGITS.charAt(n / 10));
        String units = n % 10 == 0 ? "" : String.valueOf(CHINESE_DIGITS.charAt(n % 10));
        return tens + "十" + units;
    }
}
