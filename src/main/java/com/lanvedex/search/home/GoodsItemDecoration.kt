/*
 * Passes the divider drawable and a thickness of 3 to LinearItemDecoration. The !! throws if the
 * drawable cannot be loaded from the RecyclerView's context.
 */
package com.lanvedex.search.home

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lanvedex.R
import com.lanvedex.widget.reccylerview.decorator.LinearItemDecoration

/**
 * 商品列表的分割线: 3px 高, 最后一项之后不画
 */
class GoodsItemDecoration(recyclerView: RecyclerView) :
    LinearItemDecoration(ContextCompat.getDrawable(recyclerView.context, R.drawable.divider_coupon)!!, 3) {

    init {
        isDrawEnd = false
    }
}
