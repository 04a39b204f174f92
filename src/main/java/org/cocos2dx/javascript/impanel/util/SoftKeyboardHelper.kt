/*
 * Hides, shows or toggles the soft keyboard through the system InputMethodManager. It works either
 * on an activity's focused view or on given views, whose window tokens tell the manager which
 * window to act on.
 */
package org.cocos2dx.javascript.impanel.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object SoftKeyboardHelper {
    /**
     * 隐藏软键盘
     */
    fun hideSoftKeyboardOnAct(activity: Activity) {
       // When no view has focus, nothing happens because there is no window token to hide from.
       val view =  activity.currentFocus
        view?.let {
            val inputMethodManager: InputMethodManager
            inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    fun hideSoftKeyboard(context: Context, list: List<View>?) {
        // Both a null list and an empty list leave the keyboard untouched.
        if (list == null) {
            return
        }
        val inputMethodManager =
            context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        list.forEach {
            // HIDE_NOT_ALWAYS does not hide a keyboard that was shown with SHOW_FORCED.
            inputMethodManager.hideSoftInputFromWindow(it.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }


    //隐藏软键盘
    fun hideSoftKeyBoard(view: View, context: Context) {
        hideSoftKeyboard(context, mutableListOf(view))
    }

    /**
     * 软键盘显示
     */
    fun showSoftKeyboard(context: Context, viewList: List<View>) {
        val inputMethodManager =
            context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        viewList.forEach {
            // SHOW_IMPLICIT marks the request as not directly asked for by the user.
            inputMethodManager.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 切换键盘的显示和隐藏
     */
    fun toggleSoftKeyboard(context: Context) {
        val imm =
            context.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
        imm.toggleSoftInput(0, 0)
    }
}
