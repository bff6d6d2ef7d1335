/*
 * Integer codes for the three states of a list's load-more footer.
 */
package com.lanvedex.adapter.entity

object LoadMoreStatus {

    /**
     * 底部加载中
     */
    const val STATUS_LOADING = 0x100

    /**
     * 下拉即可加载更多
     */
    const val STATUS_NORMAL = 0x101

    /**
     * 已经没有多余数据啦
     */
    const val STATUS_NO_MORE_DATA = 0x102

}
