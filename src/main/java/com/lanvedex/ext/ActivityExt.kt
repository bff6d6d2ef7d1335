/*
 * Extension functions that close the soft keyboard from an Activity or a Fragment by hiding input
 * for the focused view's window; nothing happens when no view has focus or no input method is
 * active.
 */
package com.lanvedex.ext

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun Activity.hideKeyboard() {
    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    if (manager.isActive && this.currentFocus != null) {
        if (currentFocus?.windowToken != null) {
            // Flags of 0 hide the keyboard however it was shown, not only when it opened
            // implicitly.
            manager.hideSoftInputFromWindow(
                this.currentFocus?.windowToken,
                0
            )
        }
    }
}

fun Fragment.hideKeyboard() {
    val manager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    if (manager.isActive) {
        if (activity?.currentFocus != null) {
            if (activity?.currentFocus?.windowToken != null) {
                manager.hideSoftInputFromWindow(
                    activity?.currentFocus?.windowToken,
                    0
                )
            }
        }
    }
}
