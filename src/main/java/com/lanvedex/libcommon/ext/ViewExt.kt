/*
 * Visibility shortcuts: invisible keeps the view's layout space, while hide removes it.
 */
package com.lanvedex.libcommon.ext

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.hide() {
    visibility = View.GONE
}
