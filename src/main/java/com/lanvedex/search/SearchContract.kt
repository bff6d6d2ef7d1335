/*
 * Pairs a presenter that takes user events and search requests with a view that only exposes
 * display operations for the presenter to drive. Present extends CommonAdapter.OnLoadMoreListener,
 * so the list footer can page through it directly. View extends IDataLoadListener, so paged
 * results and load errors reach the view.
 */
package com.lanvedex.search

import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.IDataLoadListener
import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView
import com.lanvedex.data.entity.History
import com.lanvedex.data.entity.goodsdetail.Goods
import com.lanvedex.data.entity.search.GoodsSearchItem
import com.lanvedex.data.entity.store.Store

interface SearchContract {
    interface Present : BasePresenter, CommonAdapter.OnLoadMoreListener {
        fun searchStore(keyword: String)

        fun searchGoods(keyword: String)

        fun clearHistory()

        fun onHistoryClick(keyword: String)

        fun onGoodsClick(goods: GoodsSearchItem)

        fun onStoreClick(store: Store)
        fun onShopClick(goods: Goods)

        fun search(keyword: String)

        fun onTabGoodsClick(keyword: String)

        fun onTabStoreClick(keyword: String)

        fun onSearchFocus()

        fun onSearchLoseFocus()

        fun onHistoryBlankClick()

        fun onBackPress()

        /**
         * SearchActivity passes SEARCH_TYPE_GOOD (1) or SEARCH_TYPE_STORE (2).
         */
        fun setSearchType(searchType: Int)
    }

    /**
     * T is the item type of IDataLoadListener; SearchActivity uses Any. finish matches
     * Activity.finish, so an activity meets it with no extra code.
     */
    interface View<T> : BaseView<Present>, IDataLoadListener<T> {
        fun finish()

        fun setHistory(historyList: List<History>)

        fun showGoodsDetail(goods: GoodsSearchItem)

        fun showShop(goods: Goods)

        fun showStoreDetail(store: Store)

        fun isGoodsSelect(): Boolean

        fun setTabGoodsSelected(selected: Boolean)

        fun setTabStoreSelected(selected: Boolean)

        fun setSearchKeyword(keyword: String)

        fun setDataList(goodsList: List<Any>)

        fun setHistoryVisible(visible: Int)

        fun searchBarClearFocus()
    }

}
