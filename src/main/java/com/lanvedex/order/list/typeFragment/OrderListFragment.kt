package com.lanvedex.order.list.typeFragment

/**
 * Bundle key for the tab index, shared at top level.
 */
const val TAB_POSITION = "tab_position"
