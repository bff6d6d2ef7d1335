package com.fenlatra.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object InputMethodUtil {

    /**
     * Hides the soft keyboard of the window that holds the focused view. Nothing happens when no
     * view has focus, since the keyboard then belongs to no view of this activity.
     */
    fun hiddenSoftInput(activity: Activity) {
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
