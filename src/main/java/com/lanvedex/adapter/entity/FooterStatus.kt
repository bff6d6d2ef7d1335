/*
 * Integer codes for the footer's loading state, read by LoadMoreViewHolder.
 */
package com.lanvedex.adapter.entity

object FooterStatus {
    const val STATUS_LOADING = 0x0100
    const val STATUS_NORMAL = 0x0101
    const val STATUS_NO_MORE_DATA = 0x0102
    const val STATUS_ERROR = 0x0103
    const val STATUS_UNDEFINE = 0x0104
}
