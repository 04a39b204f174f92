/*
 * Opens or closes the input method for one view through InputMethodManager.
 */
package com.garvabex.hetaolive.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboardUtil {

    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was shown. A view with no window has a null token
        // and hides nothing.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is only a request, and it takes effect only for the view that currently
        // has focus.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
