/*
 * Mutable state for one switch row: a string-resource title, a checked flag and three divider
 * visibility flags.
 */
package com.lanvedex.data.entity.order

import androidx.annotation.StringRes

data class OrderSwitch(
    @StringRes var title: Int,
    var check: Boolean = false, var topDividerVisible: Boolean,
    var bottomDividerVisible: Boolean, var topDividerLineVisible: Boolean
)
