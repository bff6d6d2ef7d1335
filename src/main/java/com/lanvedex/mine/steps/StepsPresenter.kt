/*
 * Shows a paged list of Steps items loaded from StepsDataSource and lets the user select and
 * delete them. The first result, or a first failure, builds the list with a trailing LoadMore
 * footer, and later pages are appended to it. The isLoadMore flag decides whether a result builds
 * the list or is appended to it. pageResult holds the last page. onViewCreate must run first:
 * until a page has arrived, onLoadMore only re-requests the first page. Edit mode changes what a
 * tap does, and indexList carries the selected positions from onDeleteClick to deleteObserver.
 */
package com.lanvedex.mine.steps

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.data.entity.PageResult
import com.lanvedex.data.entity.goodsdetail.Goods
import com.lanvedex.data.entity.goodsdetail.GoodsInfo
import com.lanvedex.data.entity.mine.Steps
import com.lanvedex.data.source.remote.StepsDataSource
import com.lanvedex.data.utils.observer.ProgressPerceptibleAutoDisposeObserver
import com.lanvedex.util.addLast
import com.lanvedex.util.ViewUtils

class StepsPresenter(val view: StepsContract.View) : StepsContract.Presenter {

    /**
     * When true, tapping an item toggles its selection instead of opening goods detail;
     * onEditClick sets it and cancelToolbarEditStatus clears it.
     */
    private var isEdit = false

    /**
     * Stays false until the first result or error has built the list with its footer; after that,
     * results are appended instead of replacing the list.
     */
    private var isLoadMore = false

    /**
     * Stays null until a page succeeds; its count is sent with each later page request.
     */
    private var pageResult: PageResult<Steps>? = null

    /**
     * Positions of the selected rows, in ascending order, filled by onDeleteClick and used by
     * deleteObserver after a successful delete.
     */
    private val indexList = ArrayList<Int>()

    override fun onTrashClick() {
    }

    override fun onViewCreate() {
        // isLoadMore is still false here, so stepsObserver treats the result as a first page and
        // builds a new list.
        StepsDataSource
                .getSteps(1, 1)
                .subscribe(stepsObserver)
    }

    override fun onBackPress() {
        view.finish()
    }

    override fun onLoadMore(footer: Footer) {
        // Until a first page has arrived, a failed first load is requested again; once it has, its
        // count goes with the next page request.
        if (pageResult == null) {
            if (isLoadMore) {
                // Cleared so the result rebuilds the list as a first page.
                isLoadMore = false
                StepsDataSource.getSteps(1, 1).subscribe(stepsObserver)
            }
            return
        }
        // Set before the request so stepsObserver appends the page instead of rebuilding the list.
        isLoadMore = true
        // For example, a footer at currentPage 1 requests page 2.
        StepsDataSource
                .getSteps(footer.currentPage + 1, pageResult!!.count, footer.pageSize)
                .subscribe(stepsObserver)
    }

    /**
     * A tap in edit mode redraws only the changed row; outside edit mode it opens detail for a
     * Goods that carries only the goodsId.
     */
    override fun onStepsClick(steps: Steps, position: Int) {
        if (isEdit) {
            steps.isSelected = !steps.isSelected
            view.notifyItemChanged(position)
        } else {
            view.showGoodsDetail(Goods(appGoodsInfoBo = GoodsInfo(id = steps.goodsId)))
        }
    }

    override fun onEditClick() {
        isEdit = true
        view.run {
            setEditVisible(View.INVISIBLE)
            setDeleteVisible(View.VISIBLE)
            setCancelVisible(View.VISIBLE)
        }
    }

    /**
     * Returns at once until the list has been built. Example: with three items and a footer,
     * selecting positions 0 and 2 sends their two ids and sets indexList to [0, 2].
     */
    override fun onDeleteClick() {
        if (!isLoadMore) return
        view.run {
            val list = dataList
            indexList.clear()
            val dataList = ArrayList<String>()
            // the last item is the load-more footer
            for ((index, item) in list.subList(0, list.size - 1).withIndex()) {
                // Every row except the last must be a Steps, or this cast throws.
                item as Steps
                if (item.isSelected) {
                    dataList.add(item.id)
                    indexList.add(index)
                }
            }
            // With nothing selected, no request is sent; a toast is shown and edit mode ends.
            if (indexList.size > 0) {
                StepsDataSource.delete(dataList.toTypedArray())
                        .subscribe(deleteObserver)
            } else {
                ViewUtils.showToast(R.string.delete_non_steps)
                cancelToolbarEditStatus()
            }
        }
    }

    override fun onCancelClick() {
        cancelToolbarEditStatus()
        view.run {
            // The footer and any other non-Steps rows are skipped.
            for ((i, item) in dataList.withIndex()) {
                if (item is Steps && item.isSelected) {
                    item.isSelected = false
                    notifyItemChanged(i)
                }
            }
        }
    }

    private fun cancelToolbarEditStatus() {
        isEdit = false
        view.run {
            setEditVisible(View.VISIBLE)
            setDeleteVisible(View.INVISIBLE)
            setCancelVisible(View.INVISIBLE)
        }
    }

    /**
     * Handles both first-page and next-page results, and isLoadMore chooses the path.
     */
    private val stepsObserver = object : ProgressPerceptibleAutoDisposeObserver<PageResult<Steps>>(view) {
        override fun onNext(t: PageResult<Steps>) {
            super.onNext(t)
            pageResult = t
            // A first result becomes the items plus a LoadMore footer at page 1 with size 18.
            if (!isLoadMore) {
                isLoadMore = true
                val list = ArrayList<Any>()
                list.addAll(t.list)
                list.addLast(LoadMore().apply {
                    currentPage = 1
                    pageSize = 18
                })
                view.setStepsList(list)
            } else {
                view.addMoreStepsList(t.list.toMutableList())
            }
        }

        // After a first-load failure the list holds only the footer, and pageResult stays null, so
        // onLoadMore re-requests page 1; the view is told about the error in every case.
        override fun onError(e: Throwable) {
            super.onError(e)
            if (!isLoadMore) {
                isLoadMore = true
                val list = ArrayList<Any>()
                list.addLast(LoadMore().apply {
                    currentPage = 1
                    pageSize = 15
                })
                view.setStepsList(list)
            }
            view.stepsDataError()
        }
    }

    private val deleteObserver = object : ProgressPerceptibleAutoDisposeObserver<String>(view) {
        override fun onComplete() {
            super.onComplete()
            view.run {
                val mutableList = dataList
                // Removing from the highest position down keeps the lower positions valid. For [0,
                // 2], position 2 is removed first and then 0, while ascending order would shift
                // the second target.
                for (i in indexList.reversed()) {
                    mutableList.removeAt(i)
                }
                notifyDataSetChanged()
                // Restores the toolbar and clears the selection on any remaining rows.
                onCancelClick()
                ViewUtils.showToast(R.string.delete_success)
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            ViewUtils.showToast(R.string.delete_failed)
        }
    }
}
