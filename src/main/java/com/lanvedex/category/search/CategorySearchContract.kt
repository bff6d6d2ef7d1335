/*
 * Declares the two sides of the category search screen: the view methods the presenter calls to
 * draw state, and the presenter methods the view calls for each user event. A presenter built with
 * a View drives the screen only through these calls.
 */
package com.lanvedex.category.search

import com.lanvedex.adapter.IDataLoadListener
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView
import com.lanvedex.data.entity.History
import com.lanvedex.data.entity.category.Category
import com.lanvedex.data.entity.goodsdetail.Goods
import com.lanvedex.data.entity.search.GoodsSearchItem

interface CategorySearchContract {
    /**
     * Also implements IDataLoadListener, so paged results can be delivered with onDataLoaded and
     * onDataLoadError.
     */
    interface View : BaseView<Present>, IDataLoadListener<Any> {
        fun setTitle(title: String)
        fun setHistory(historyList: List<History>)
        fun setSearchKeyword(keyword: String)
        fun showShop(goods: Goods)
        fun showGoodsDetail(goods: GoodsSearchItem)
        fun setDataList(goodsList: List<Any>)
        /**
         * visible is a View visibility constant, not a boolean.
         */
        fun setHistoryVisible(visible: Int)
        fun searchBarClearFocus()
        /**
         * Matches the signature of Activity.finish, so an activity meets it without new code.
         */
        fun finish()
        fun isGoodsSelect(): Boolean
        fun setTabGoodsSelected(selected: Boolean)
        fun setTabStoreSelected(selected: Boolean)
    }


    interface Present : BasePresenter {
        /**
         * Receives the category the screen is limited to; it is called once from onCreate, before
         * any search.
         */
        fun onCategoryAttach(category: Category)
        fun onHistoryClick(keyword: String)
        fun onHistoryBlankClick()
        fun clearHistory()
        fun onGoodsClick(goods: GoodsSearchItem)
        fun onShopClick(goods: Goods)
        fun onBackPress()
        fun onSearchFocus()
        fun onSearchLoseFocus()
        fun search(keyword : String)
        /**
         * Gets the footer that requested the page; the results return through the view's data-load
         * methods.
         */
        fun onLoadMore(footer: Footer)
    }

}
