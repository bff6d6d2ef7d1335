/*
 * Every clicked row arrives as Any. Only StoreEntity items navigate, passing their storeId to the
 * store detail route, and any other row is ignored.
 */
package com.lanvedex.search.home

import android.view.View

import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.main.category.entity.StoreEntity
import com.lanvedex.util.LBRouter

/**
 * 搜索结果中的店铺: 点击打开店铺详情
 */
class ShopItemClickListener : CommonAdapter.OnItemClickListener<Any> {

    override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
        if (data is StoreEntity) {
            LBRouter.navigateToStoreDetail(data.storeId)
        }
    }
}
