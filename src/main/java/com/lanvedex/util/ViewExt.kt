/*
 * Extension helpers that read a string resource through a view's context and tie a view's
 * visibility to whether some text is empty. Each visibility helper sets GONE for empty text and
 * VISIBLE otherwise, writing the visibility only when it differs from the current one. The
 * TextView variants also assign the text before showing it, while the plain View variants use the
 * text only as the condition.
 */
package com.lanvedex.util

import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes

/**
 * 获取 String
 *
 * @param res
 * @return
 */
fun View.getString(@StringRes res: Int): String = context.resources.getString(res)


/**
 * 隐藏 TextView 赋值
 *
 * @param text
 */
fun TextView.setTextWithVisible(text: Editable) {
    // TextUtils.isEmpty is true only for null or zero length, so text made only of spaces still
    // shows the view.
    if (TextUtils.isEmpty(text)) {
        if (this.visibility != View.GONE) {
            this.visibility = View.GONE
        }
    } else {
        // On empty input this assignment is skipped, so the old text stays in place while the view
        // is hidden.
        this.text = text
        if (this.visibility != View.VISIBLE) {
            this.visibility = View.VISIBLE
        }
    }
}

/**
 * 隐藏 View
 *
 * @param text
 */
fun View.setVisibleWithText(text: Editable) {
    if (TextUtils.isEmpty(text)) {
        if (this.visibility != View.GONE) {
            this.visibility = View.GONE
        }
    } else {
        if (this.visibility != View.VISIBLE) {
            this.visibility = View.VISIBLE
        }
    }
}

fun View.setVisibleWithText(text: String) {
    if (TextUtils.isEmpty(text)) {
        if (this.visibility != View.GONE) {
            this.visibility = View.GONE
        }
    } else {
        if (this.visibility != View.VISIBLE) {
            this.visibility = View.VISIBLE
        }
    }
}

fun TextView.setTextWithVisible(text: String) {
    if (TextUtils.isEmpty(text)) {
        if (this.visibility != View.GONE) {
            this.visibility = View.GONE
        }
    } else {
        this.text = text
        if (this.visibility != View.VISIBLE) {
            this.visibility = View.VISIBLE
        }
    }
}
