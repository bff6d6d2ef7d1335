/*
 * The adapter hands over each clicked row as Any. Only GoodItem rows navigate, using their id, and
 * other rows are ignored.
 */
package com.lanvedex.search.home

import android.view.View

import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.util.LBRouter

/**
 * 搜索结果中的商品: 点击打开商品详情, 其他条目(加载更多)不处理
 */
class GoodsItemClickListener : CommonAdapter.OnItemClickListener<Any> {

    override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
        if (data is GoodItem) {
            LBRouter.navigateToGoodsDetail(data.id)
        }
    }
}
