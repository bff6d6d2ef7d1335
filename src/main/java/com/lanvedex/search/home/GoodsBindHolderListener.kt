/*
 * CommonAdapter calls this for each bound holder. Only SearchGoodViewHolder rows get a listener,
 * which forwards the store id the row reports to the store detail route.
 */
package com.lanvedex.search.home

import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.search.listener.SearchItemClickListener
import com.lanvedex.search.viewholder.SearchGoodViewHolder
import com.lanvedex.util.LBRouter

/**
 * 每次绑定商品条目时设置"进店"的点击, 打开该商品所在的店铺
 */
class GoodsBindHolderListener : CommonAdapter.OnBindHolderListener {

    override fun onBindHolder(holder: BaseViewHolder<*>, data: Any) {
        // Other holder types pass through unchanged.
        if (holder is SearchGoodViewHolder) {
            holder.searchItemClickListener = object : SearchItemClickListener {
                override fun clickGoStore(storeId: String) {
                    LBRouter.navigateToStoreDetail(storeId)
                }
            }
        }
    }
}
