/*
 * Runs the search screen: it tracks whether the goods or store tab is selected, starts first-page
 * searches through SearchDataSource, records keywords in HistoryDataSource, and pushes results,
 * history and tab state to the view. Each tab has one long-lived observer. A search on one tab
 * disposes the other tab's observer. Both observers share isAddLoadMore: while it is false, the
 * next batch replaces the list and gets a LoadMore footer. Once it is true, batches are appended
 * through onDataLoaded.
 */
package com.lanvedex.search

import androidx.lifecycle.Lifecycle
import android.text.TextUtils
import android.view.View

import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.base.IProgressView
import com.lanvedex.data.entity.goodsdetail.Goods
import com.lanvedex.data.entity.search.GoodsSearchItem
import com.lanvedex.data.entity.store.Store
import com.lanvedex.data.source.local.HistoryDataSource
import com.lanvedex.data.source.remote.SearchDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.data.utils.observer.ProgressPerceptibleAutoDisposeObserver

class SearchPresenter(var view: SearchContract.View<Any>) : SearchContract.Present {

    private var isGoodsSelect = true

    /**
     * Set only by searchGoods and searchStore; onLoadMore reads it, so a first search must run
     * before any load-more.
     */
    private lateinit var keyword: String

    /**
     * Picks the source onLoadMore pages from: 1 for goods, 2 for stores, and any other value does
     * nothing. Only setSearchType changes it; tab clicks do not.
     */
    private var currentSearchType = 1

    private var isAddLoadMore = false

    /**
     * The cast needs the view to implement IProgressView, or building the presenter throws
     * ClassCastException.
     */
    private val goodsLoadObserver = object : ProgressPerceptibleAutoDisposeObserver<List<GoodsSearchItem>>(view as IProgressView) {
        override fun onNext(t: List<GoodsSearchItem>) {
            if (!isAddLoadMore) {
                isAddLoadMore = true
                val data = ArrayList<Any>()
                data.addAll(t)
                // Example: a first page of 15 goods becomes a 16-entry list, the 15 items followed
                // by one LoadMore footer with pageSize 15.
                data.add(LoadMore().apply { pageSize = 15 })
                view.setDataList(data)
            } else {
                view.onDataLoaded(t)
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // A failed first page replaces the list with only a footer, which clears rows from the
            // previous tab. A failure on a later page leaves the list alone and only reports
            // onDataLoadError.
            if (!isAddLoadMore) {
                view.setDataList(listOf(LoadMore().apply { pageSize = 15 }))
            }
            view.onDataLoadError()
        }

    }

    /**
     * Same first-page and append logic as goodsLoadObserver, but with no progress view, and it
     * calls super.onNext first.
     */
    private val storeLoadObserver = object : PerceptibleAutoDisposeObserver<List<Store>>() {
        override fun onNext(t: List<Store>) {
            super.onNext(t)
            if (!isAddLoadMore) {
                isAddLoadMore = true
                val data = ArrayList<Any>()
                data.addAll(t)
                data.add(LoadMore().apply { pageSize = 15 })
                view.setDataList(data)
            } else {
                if (!isAddLoadMore) {
                    view.setDataList(listOf(LoadMore().apply { pageSize = 15 }))
                }
                view.onDataLoaded(t)
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            if (!isAddLoadMore) {
                view.setDataList(listOf(LoadMore().apply { pageSize = 15 }))
            }
            view.onDataLoadError()
        }

    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

    @androidx.lifecycle.OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super.onViewResume()
    }

    @androidx.lifecycle.OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onViewStart() {
        super.onViewStart()
    }

    @androidx.lifecycle.OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onViewStop() {
        super.onViewStop()
    }

    /**
     * Syncs both tab indicators with isGoodsSelect, which starts as goods.
     */
    override fun onViewCreate() {
        view.setTabGoodsSelected(isGoodsSelect)
        view.setTabStoreSelected(!isGoodsSelect)
    }

    override fun onViewDestroy() {
        // Ends both subscriptions so no results reach a destroyed view.
        goodsLoadObserver.dispose()
        storeLoadObserver.dispose()
    }

    override fun clearHistory() {
        HistoryDataSource.clearHistory()
        // Reloads history after clearing so the shown list matches storage.
        view.setHistory(HistoryDataSource.getAllByUpdateTime())
    }

    override fun search(keyword: String) {
        if (isGoodsSelect) {
            searchGoods(keyword)
        } else {
            searchStore(keyword)
        }
    }

    override fun searchGoods(keyword: String) {
        // Returns early while a goods request is still in flight (observer subscribed and not
        // disposed), so repeated submits do not start a second request.
        if (!goodsLoadObserver.isDisposed && goodsLoadObserver.isSubscribe) return
        storeLoadObserver.dispose()
        // Resetting here makes the coming response count as a first page that replaces the list.
        isAddLoadMore = false
        this.keyword = keyword
        // An empty keyword is still searched but is not saved to history.
        if (!TextUtils.isEmpty(keyword)) {
            HistoryDataSource.saveOrUpdateHistory(keyword)
        }
        SearchDataSource.searchGoodList(goodsName = keyword, currentPage = 1)
                .subscribe(goodsLoadObserver)
    }

    override fun searchStore(keyword: String) {
        if (!storeLoadObserver.isDisposed && storeLoadObserver.isSubscribe) return
        goodsLoadObserver.dispose()
        isAddLoadMore = false
        this.keyword = keyword
        if (!TextUtils.isEmpty(keyword)) {
            HistoryDataSource.saveOrUpdateHistory(keyword)
        }
        SearchDataSource.searchStoreList(keywords = keyword, pageNo = 1)
                .subscribe(storeLoadObserver)
    }

    override fun onTabGoodsClick(keyword: String) {
        // Acts only when switching tabs; tapping the tab that is already selected does nothing.
        if (!isGoodsSelect) {
            isGoodsSelect = !isGoodsSelect
            isAddLoadMore = false
            view.setTabGoodsSelected(isGoodsSelect)
            view.setTabStoreSelected(!isGoodsSelect)
            searchGoods(keyword)
        }

    }

    override fun onTabStoreClick(keyword: String) {
        if (isGoodsSelect) {
            isGoodsSelect = !isGoodsSelect
            isAddLoadMore = false
            view.setTabGoodsSelected(isGoodsSelect)
            view.setTabStoreSelected(!isGoodsSelect)
            searchStore(keyword)
        }

    }


    override fun onGoodsClick(goods: GoodsSearchItem) {
        view.showGoodsDetail(goods)
    }

    override fun onStoreClick(store: Store) {
        view.showStoreDetail(store)
    }

    override fun setSearchType(searchType: Int) {
        this.currentSearchType = searchType
    }

    override fun onHistoryBlankClick() {
        // Hides history and drops search-bar focus, so a tap outside the history closes it.
        view.setHistoryVisible(View.INVISIBLE)
        view.searchBarClearFocus()
    }

    override fun onShopClick(goods: Goods) {
        view.showShop(goods)
    }

    override fun onBackPress() {
        view.finish()
    }

    override fun onSearchFocus() {
        view.setHistoryVisible(View.VISIBLE)
        view.setHistory(HistoryDataSource.getAllByUpdateTime())
    }

    override fun onSearchLoseFocus() {
        view.setHistoryVisible(View.INVISIBLE)
    }

    override fun onHistoryClick(keyword: String) {
        view.setSearchKeyword(keyword)
        onHistoryBlankClick()
        // search() saves a non-empty keyword as well, so this keyword reaches saveOrUpdateHistory
        // twice.
        HistoryDataSource.saveOrUpdateHistory(keyword)
        search(keyword)
    }

    override fun onLoadMore(footer: Footer) {
        // Example: a footer with currentPage 2 and pageSize 15 requests page 3 with 15 items.
        // Because isAddLoadMore is already true, the observer appends the result.
        when (currentSearchType) {
            1 -> {
                SearchDataSource.searchGoodList(keyword, currentPage = footer.currentPage + 1, pageSize = footer.pageSize)
                        .subscribe(goodsLoadObserver)
            }

            2 -> {
                SearchDataSource.searchStoreList(keyword, pageNo = footer.currentPage + 1, pageSize = footer.pageSize)
                        .subscribe(storeLoadObserver)
            }
        }
    }
}
