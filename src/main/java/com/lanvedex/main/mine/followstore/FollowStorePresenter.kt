/*
 * Loads followed-store pages and handles unfollowing for the view it is built with. refreshData
 * and search request the first page and onLoadMore requests the next one. Both paths share one
 * observer, which checks isLoadMore to decide whether the view replaces or appends its list.
 * lastKeyWord, pageResult and count carry state from one request to the next, and both observers
 * are disposed in onViewDestroy.
 */
package com.lanvedex.main.mine.followstore

import com.lanvedex.R
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.data.entity.PageResult
import com.lanvedex.data.entity.follow.FollowStoreEntity
import com.lanvedex.data.entity.store.FollowStore
import com.lanvedex.data.source.remote.source.StoreDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.data.utils.observer.ProgressPerceptibleAutoDisposeObserver
import com.lanvedex.util.ViewUtils

class FollowStorePresenter(val view: FollowStoreContract.View) : FollowStoreContract.Presenter {
    private var lastKeyWord = ""
    private var pageResult: PageResult<FollowStore>? = null
    private var isLoadMore = false
    private var count = 1
    /**
     * Set just before the unfollow request and read when it succeeds, so the view removes the row
     * the confirmation was for.
     */
    private var currentCancelPosition: Int = 0

  //取消关注店铺
    override fun cancelFollow(id: String, position: Int) {
        this.currentCancelPosition = position
        StoreDataSource.cancelFollowStore(id)
            .subscribe(cancelFollowObserver)
    }

    private val cancelFollowObserver = object : ProgressPerceptibleAutoDisposeObserver<FollowStoreEntity>(view) {
        override fun onError(e: Throwable) {
            super.onError(e)
            ViewUtils.toastApiException(e)
        }

        override fun onNext(t: FollowStoreEntity) {
            super.onNext(t)
            ViewUtils.showToast(R.string.tip_cancel_follow_store_success)
            view.cancelFollowSuccess(currentCancelPosition)
        }
    }

    override fun onBackPress() {
        view.finish()
    }

    override fun onLoadMore(footer: Footer) {
        isLoadMore = true
        // Nothing is requested until a first page has arrived; when its pageNo equals last, the
        // footer gets status 258 instead of a fetch.
        pageResult ?: return
        if (pageResult?.pageNo == pageResult?.last) {
            // 已是最后一页
            footer.status = 258
        } else {
            // Asks for the footer's page plus one, with count from the latest response and the
            // current search keyword.
            StoreDataSource.getAttentionStore((footer.currentPage + 1), count, lastKeyWord)
                    .subscribe(followStoreObserver)
        }
    }

    override fun onStoreClick(storeId: String) {
        view.navigateToStore(storeId)
    }

    override fun onViewCreate() {
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        cancelFollowObserver.dispose()
        followStoreObserver.dispose()
    }

    override fun refreshData() {
        isLoadMore = false
        StoreDataSource.getAttentionStore(1, 1, lastKeyWord)
                .subscribe(followStoreObserver)
    }

    override fun search(keywords: String) {
        lastKeyWord = keywords
        // The keyword is stored first, so this refresh and every later load-more use it.
        refreshData()
    }


    private val followStoreObserver = object : PerceptibleAutoDisposeObserver<PageResult<FollowStore>>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            // The view stops the refresh indicator, and once a list has loaded its footer shows the
            // failure (the list stays in place).
            view.onDataLoadError()
        }

        override fun onNext(t: PageResult<FollowStore>) {
            super.onNext(t)
            pageResult = t
            count = t.count
            // A refresh response replaces the list; if it had items, isLoadMore is set so that
            // following responses append.
            if (!isLoadMore) {
                if (t.list.isNotEmpty()) {
                    isLoadMore = true
                }
                view.setDataList(t.list.toMutableList())
            } else {
                view.onDataLoaded(t.list.toMutableList())
            }
        }
    }

    /**
     * Placed after the property initializers, which Kotlin runs in order, so both observers exist
     * before the view can reach this presenter.
     */
    init {
        view.presenter = this
    }
}
