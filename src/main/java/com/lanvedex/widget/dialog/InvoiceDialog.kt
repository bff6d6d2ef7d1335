package com.lanvedex.widget.dialog

/**
 * Key string; readers and writers must use this same value.
 */
const val EXTRA_INVOICE = "extra_invoice"
