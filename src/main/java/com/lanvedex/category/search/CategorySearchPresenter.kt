/*
 * Drives a category's goods search screen: it loads the category on attach, runs keyword searches,
 * pages further results and shows or clears the search history. Initial loads, searches and
 * load-more pages all report to the one goodsLoadObserver, whose isAddLoadMore flag chooses
 * between building a new list and passing on a later page. onCategoryAttach must run first,
 * because search and onLoadMore read the lateinit category.
 */
package com.lanvedex.category.search

import android.text.TextUtils
import android.view.View

import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.data.entity.category.Category
import com.lanvedex.data.entity.goodsdetail.Goods
import com.lanvedex.data.entity.search.GoodsSearchItem
import com.lanvedex.data.source.local.HistoryDataSource
import com.lanvedex.data.source.remote.SearchDataSource
import com.lanvedex.data.utils.observer.ProgressPerceptibleAutoDisposeObserver

class CategorySearchPresenter(private val view: CategorySearchContract.View) : CategorySearchContract.Present {

    /**
     * The last keyword given to search, used on the next call to skip a repeat or to drop the
     * request in flight.
     */
    private var latestKeyword = ""

    /**
     * Stays false until the current query's first page arrives; search resets it so the next
     * result replaces the list.
     */
    private var isAddLoadMore: Boolean = false

    // load more
    private var keyword: String? = null

    private val goodsLoadObserver = object : ProgressPerceptibleAutoDisposeObserver<List<GoodsSearchItem>>(view) {
        override fun onNext(t: List<GoodsSearchItem>) {
            // On the first page, the items plus a LoadMore footer with page size 15 become the
            // whole list; later pages go to onDataLoaded instead.
            if (!isAddLoadMore) {
                isAddLoadMore = true
                val list = mutableListOf<Any>()
                list.addAll(t)
                list.add(LoadMore().apply { pageSize = 15 })

                view.setDataList(list)

            } else {
                view.onDataLoaded(t)
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // If the first page failed, the list is set to just the footer so it still shows, and
            // then the error is reported.
            if (!isAddLoadMore) {
                view.setDataList(listOf(LoadMore().apply { pageSize = 15 }))
            }
            view.onDataLoadError()
        }
    }
    private lateinit var category: Category

    override fun onCategoryAttach(category: Category) {
        this.category = category
        view.setTitle(category.className)
        keyword = null
        SearchDataSource.searchGoodList(keyword, 1, cateId = category.id)
                .subscribe(goodsLoadObserver)

    }


    override fun onViewDestroy() {
        goodsLoadObserver.dispose()
    }

    override fun clearHistory() {
        HistoryDataSource.clearHistory()
        view.setHistory(HistoryDataSource.getAllByUpdateTime())
    }

    override fun onGoodsClick(goods: GoodsSearchItem) {
        view.showGoodsDetail(goods)
    }

    override fun search(keyword: String) {
        // Returns early when the same keyword already has a live, subscribed request.
        if (latestKeyword == keyword && !goodsLoadObserver.isDisposed && goodsLoadObserver.isSubscribe) {
            return
        }

        // A new keyword disposes the running request so its late results cannot reach the new
        // list.
        if (latestKeyword != keyword) {
            goodsLoadObserver.dispose()
        }

        isAddLoadMore = false

        this.keyword = keyword
        latestKeyword = keyword

        if (!TextUtils.isEmpty(keyword)) {
            HistoryDataSource.saveOrUpdateHistory(keyword)
        }

        SearchDataSource.searchGoodList(keyword, 1, cateId = category.id)
                .subscribe(goodsLoadObserver)
    }

    override fun onHistoryBlankClick() {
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
        HistoryDataSource.saveOrUpdateHistory(keyword)
        search(keyword)
    }

    override fun onLoadMore(footer: Footer) {
        // Requests the page after the footer's current one, with the footer's page size; for
        // example, current page 2 requests page 3.
        SearchDataSource.searchGoodList(keyword, footer.getCurrentPage() + 1, pageSize = footer.getPageSize(), cateId = category.id)
                .subscribe(goodsLoadObserver)
    }


}
