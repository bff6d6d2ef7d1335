package com.lanvedex.main.cart

/**
 * Declared top-level so other classes can use the key without a CartFragment instance.
 */
const val SHOW_BACK_ICON = "show_back_icon"
