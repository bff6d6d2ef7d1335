/*
 * Single callback whose default body does nothing, so overriding it is optional.
 */
package com.lanvedex.search.listener

/**
 * 刷新数据回调，通过这个回调关闭刷新
 */
interface RefreshBackListener {
    fun finishRefresh() {
    }
}
