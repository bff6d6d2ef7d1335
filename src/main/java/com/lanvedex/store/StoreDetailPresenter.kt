/*
 * Drives a store detail screen by fetching store info and paged goods, and by following or
 * unfollowing the store, then passing results to the view. Each request subscribes one of four
 * long-lived observer fields, so repeated requests reuse the same observer. All goods pages go
 * through goodListObserver, which uses isLoadMore to decide whether to replace the list or append
 * to it. pageResult keeps the newest page so onLoadMore can find the next page number.
 * onViewDestroy disposes all four observers.
 */
package com.lanvedex.store

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.lanvedex.R
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.base.BasePresenter
import com.lanvedex.data.entity.store.CurrentGoodList
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.data.entity.store.StoreDetailInfo
import com.lanvedex.data.entity.follow.FollowStoreEntity
import com.lanvedex.data.exception.ApiException
import com.lanvedex.data.source.remote.StoreDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.util.addLast
import com.lanvedex.util.ViewUtils

class StoreDetailPresenter(private val storeDetailView: StoreDetailContract.View) : StoreDetailContract.Present {
    /**
     * Newest goods page received. It stays null until the first page arrives, and while it is null
     * onLoadMore does nothing.
     */
    private var pageResult: CurrentGoodList? = null
    /**
     * Once true, later pages are appended instead of replacing the list. It is set after the first
     * page is shown and again by each onLoadMore call.
     */
    private var isLoadMore: Boolean = false
    private val goodListObserver = object : PerceptibleAutoDisposeObserver<CurrentGoodList>() {
        override fun onNext(t: CurrentGoodList) {
            super.onNext(t)
            pageResult = t
            // On the first delivery the goods are followed by a LoadMore item, so the list ends
            // with a footer entry. Later deliveries send only the new goods to onDataLoaded.
            if (!isLoadMore) {
                isLoadMore = true
                val loadMore = ArrayList<Any>()
                loadMore.addAll(t.list)
                loadMore.addLast(LoadMore().apply {
                    currentPage = 1
                    pageSize = 15
                })
                storeDetailView.setDataList(loadMore)
            } else {
                //加载更多
                storeDetailView.onDataLoaded(t.list)
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // Only an ApiException shows its error message as a toast. Any other error is handled
            // only by the base observer.
            if (e is ApiException) {
                ViewUtils.showToast(e.errorCode.message)
            }
        }
    }
    private val storeInfoObserver = object : PerceptibleAutoDisposeObserver<StoreDetailInfo>() {
        override fun onNext(t: StoreDetailInfo) {
            super.onNext(t)
            storeDetailView.updateStoreInfo(t)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            if (e is ApiException) {
                ViewUtils.showToast(e.errorCode.message)
            }
        }
    }

    override fun getGoodList(storeId: String?) {
        // storeId must be non-null. Otherwise !! throws before any request is made.
        StoreDataSource.getGoodList(storeId!!).subscribe(goodListObserver)
    }

    override fun searchGoodList(keywords: CharSequence?) {
    }

    private val followObserver = object : PerceptibleAutoDisposeObserver<FollowStoreEntity>() {
        override fun onNext(t: FollowStoreEntity) {
            super.onNext(t)
            ViewUtils.showToast(R.string.tip_follow_store_success)
            storeDetailView.followSuccess()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            if (e is ApiException) {
                ViewUtils.showToast(e.errorCode.message)
            }
        }
    }
    private val cancelFollowObserver = object : PerceptibleAutoDisposeObserver<FollowStoreEntity>() {
        override fun onNext(t: FollowStoreEntity) {
            super.onNext(t)
            ViewUtils.showToast(R.string.tip_cancle_follow_store_success)
            storeDetailView.cancelFollowSuccess()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            if (e is ApiException) {
                ViewUtils.showToast(e.errorCode.message)
            }
        }
    }

    /**
     * This runs after all the observer fields above it have been initialized, so the view sees a
     * fully built presenter.
     */
    init {
        storeDetailView.presenter = this
    }

    override fun followStore(storeId: String?) {
        StoreDataSource.followStore(storeId!!).subscribe(followObserver)
    }

    override fun cancelFollowStore(storeId: String?) {
        StoreDataSource.cancelFollowStore(storeId!!).subscribe(cancelFollowObserver)
    }


    override fun clickGood(data: GoodItem, position: Int) {
        storeDetailView.showGoodDetail(data.goodsId!!)
    }

    /**
     * No request is made before the first page arrives or when pageNo equals last. For example, a
     * page with pageNo 3 and last 3 stops paging. Otherwise pageResult.next is fetched, and it
     * must be non-null.
     */
    override fun onLoadMore(storeId: String?, footer: Footer) {
        isLoadMore = true
        if (pageResult == null) {
            return
        }
        if (pageResult?.pageNo == pageResult?.last) {
            return
        }
        StoreDataSource.getGoodList(storeId!!, pageResult?.next!!).subscribe(goodListObserver)
    }

    override fun getStoreInfo(storeId: String?) {
        StoreDataSource.getStoreDetail(storeId!!).subscribe(storeInfoObserver)
    }

    /**
     * All four observers are disposed so that no callback reaches the view after it is destroyed.
     */
    override fun onViewDestroy() {
        super.onViewDestroy()
        storeInfoObserver.dispose()
        goodListObserver.dispose()
        followObserver.dispose()
        cancelFollowObserver.dispose()
    }
}
