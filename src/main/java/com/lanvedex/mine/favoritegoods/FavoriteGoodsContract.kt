/*
 * Defines the MVP contract for the favorite goods screen. The View side covers what the presenter
 * may do to the screen: set the title and list, open a goods detail page, redraw list ranges, and
 * switch the edit-mode buttons. The Presenter side receives the screen's events: load-more, item
 * clicks, the edit, cancel and delete buttons, and back navigation.
 */
package com.lanvedex.mine.favoritegoods

import androidx.annotation.StringRes
import com.lanvedex.adapter.IDataLoadListener
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView
import com.lanvedex.data.entity.mine.FavoriteGoods

interface FavoriteGoodsContract {

    /**
     * IDataLoadListener lets the presenter report load-more results and errors on the view itself.
     */
    interface View : BaseView<Presenter>, IDataLoadListener<Any> {
        fun finish()
        fun getDataList() : MutableList<Any>
        fun setTitleResource(@StringRes title: Int)
        fun setDataList(goodsList: List<Any>)
        fun showGoodsDetail(goods: FavoriteGoods)
        fun notifyItemRangeRemoved(position: Int, count: Int)
        fun notifyItemChanged(position: Int)
        fun notifyDataSetChanged()
        /**
         * These three setters take View visibility constants, so the presenter switches between
         * normal and edit mode one button at a time.
         */
        fun setEditVisible(visible: Int)
        fun setCancelVisible(visible: Int)
        fun setDeleteVisible(visible: Int)
    }

    interface Presenter : BasePresenter {
        fun onLoadMore(footer: Footer)
        fun onFavoriteClick(goods: FavoriteGoods, position: Int)
        fun onEditClick()
        fun onCancelClick()
        fun onDeleteClick()
        fun onBackPress()
    }
}
