package com.lanvedex.widget.dialog.stock

/**
 * Bundle key under which getInstance stores the item list and onCreate reads it back.
 */
const val STOCK_DATA = "filter_data"
