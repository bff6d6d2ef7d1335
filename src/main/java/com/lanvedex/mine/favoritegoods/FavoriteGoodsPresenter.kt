/*
 * Runs the favorites screen: it requests pages of favorite goods from GoodsDataSource, passes them
 * to the view, and handles a select-and-delete edit mode. The first result or error builds the
 * whole list with a LoadMore footer appended, and later pages go through onDataLoaded. The
 * isLoadMore flag records whether that first list exists, and onDeleteClick does nothing until it
 * does. Selection lives in each item's tmpIsSelected flag, while indexList carries the positions
 * picked in onDeleteClick over to deleteObserver, which removes them once the delete request
 * completes.
 */
package com.lanvedex.mine.favoritegoods

import android.view.View

import com.lanvedex.R
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.data.entity.PageResult
import com.lanvedex.data.entity.mine.FavoriteGoods
import com.lanvedex.data.source.remote.GoodsDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.data.utils.observer.ProgressPerceptibleAutoDisposeObserver
import com.lanvedex.util.addLast
import com.lanvedex.util.ViewUtils

class FavoriteGoodsPresenter(val view: FavoriteGoodsContract.View) : FavoriteGoodsContract.Presenter {

    /**
     * Last page received; its count becomes the second argument of later getFavorites calls.
     */
    private var pageResult: PageResult<FavoriteGoods>? = null
    /**
     * While true, tapping an item toggles its selection instead of opening its details.
     */
    private var isEdit = false
    private var isLoadMore = false
    /**
     * Positions in the view's list of the selected items, in ascending order because they are
     * collected front to back.
     */
    private val indexList = mutableListOf<Int>()

    override fun onViewCreate() {
        view.setTitleResource(R.string.favorites)
        GoodsDataSource.getFavorites(1, 1).subscribe(favoriteObserver)
    }

    override fun onLoadMore(footer: Footer) {
        isLoadMore = true
        // When no page has arrived yet, the first page is requested again and its result rebuilds
        // the list.
        if (pageResult == null) {
            isLoadMore = false
            GoodsDataSource.getFavorites(1, 1).subscribe(favoriteObserver)
            return
        }
        // Asks for the page after the footer's current one; for example, a footer on page 2
        // requests page 3.
        GoodsDataSource.getFavorites(footer.currentPage + 1, pageResult!!.count).subscribe(favoriteObserver)
    }

    override fun onBackPress() {
        view.finish()
    }

    override fun onFavoriteClick(goods: FavoriteGoods, position: Int) {
        if (isEdit) {
            // Only this row is redrawn, so its holder rebinds with the new selection state.
            goods.tmpIsSelected = !goods.tmpIsSelected
            view.notifyItemChanged(position)
        } else {
            // The detail page expects the goods id in the first field
            view.showGoodsDetail(goods.copy(goods.goodsId))
        }
    }

    private val favoriteObserver = object : PerceptibleAutoDisposeObserver<PageResult<FavoriteGoods>>() {
        override fun onNext(t: PageResult<FavoriteGoods>) {
            super.onNext(t)
            pageResult = t
            // A false flag means no list is shown yet, so this result replaces the whole data
            // list, and setting the flag makes later results append instead.
            if (!isLoadMore) {
                isLoadMore = true
                val list = mutableListOf<Any>().also { it.addAll(t.list) }
                val footer = LoadMore()
                footer.currentPage = 1
                footer.pageSize = 15
                list.addLast(footer)
                view.setDataList(list)
            } else {
                view.onDataLoaded(t.list)
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // A failed first load still installs a list holding only the footer, so the footer is
            // present and onDeleteClick is no longer blocked.
            if (!isLoadMore) {
                isLoadMore = true
                val list = mutableListOf<Any>()
                val footer = LoadMore()
                footer.currentPage = 1
                footer.pageSize = 15
                list.addLast(footer)
                view.setDataList(list)
            }
            view.onDataLoadError()
        }
    }

    override fun onEditClick() {
        isEdit = true
        view.setEditVisible(View.INVISIBLE)
        view.setDeleteVisible(View.VISIBLE)
        view.setCancelVisible(View.VISIBLE)
    }

    override fun onDeleteClick() {
        // Until the first result or error installs the list, there is no footer for the subList
        // below to skip.
        if (!isLoadMore) return
        val dataList = view.getDataList()
        indexList.clear()
        val ids = mutableListOf<String>()
        // The last item is the load-more footer
        dataList.subList(0, dataList.size - 1).forEachIndexed { index, t ->
            val item = t as FavoriteGoods
            if (item.tmpIsSelected) {
                indexList.add(index)
                ids.add(item.id)
            }
        }
        // With nothing selected, no request is sent; a toast is shown and edit mode ends.
        if (indexList.size > 0) {
            GoodsDataSource.deleteFavorite(ids.toTypedArray()).subscribe(deleteObserver)
        } else {
            ViewUtils.showToast(R.string.delete_non_steps)
            cancelToolbarEditStatus()
        }
    }

    override fun onCancelClick() {
        cancelToolbarEditStatus()
        // The type check skips the footer, and only rows whose flag was set are redrawn.
        view.getDataList().forEachIndexed { index, t ->
            if (t is FavoriteGoods && t.tmpIsSelected) {
                t.tmpIsSelected = false
                view.notifyItemChanged(index)
            }
        }
    }

    private fun cancelToolbarEditStatus() {
        isEdit = false
        view.setEditVisible(View.VISIBLE)
        view.setDeleteVisible(View.INVISIBLE)
        view.setCancelVisible(View.INVISIBLE)
    }

    private val deleteObserver = object : ProgressPerceptibleAutoDisposeObserver<String>(view) {
        override fun onComplete() {
            super.onComplete()
            val dataList = view.getDataList()
            // Removing from the highest index down keeps the lower positions valid; for [1, 3],
            // removing 3 then 1 hits the right items, while removing 1 first would shift the item
            // at 3 to position 2.
            indexList.reversed().forEach { index ->
                dataList.removeAt(index)
            }
            view.notifyDataSetChanged()
            // Restores the toolbar, and with the selected items already removed, there is nothing
            // left to clear.
            onCancelClick()
            ViewUtils.showToast(R.string.delete_success)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // On failure the list and the edit mode stay as they were.
            ViewUtils.showToast(R.string.delete_failed)
        }
    }
}
