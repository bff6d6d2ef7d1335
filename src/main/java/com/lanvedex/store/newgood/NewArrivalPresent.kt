/*
 * Loads a store's new-arrival goods page by page and flattens them into one list of shelf-time
 * headers, goods and a load-more footer for the view. attachStoreId and refreshData request page
 * one, onLoadMore requests the next page while pages remain, and one shared observer handles every
 * response. The isLoadMore flag decides whether a response replaces the list or is appended.
 * lastGroupTime carries across pages, so a group split between two pages gets only one header.
 * Errors become toasts, an error view, or a logout followed by a login-invalid dialog.
 */
package com.lanvedex.store.newgood

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.data.LoginHelper
import com.lanvedex.data.entity.BasePage
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.data.source.remote.source.StoreDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.DataParseException
import com.lanvedex.network.exception.ExceptionMenu
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.network.exception.NetworkException
import com.lanvedex.util.addLast
import com.lanvedex.util.ViewUtils

class NewArrivalPresent(val view: NewArrivalContract.View) : NewArrivalContract.Present {
    /**
     * Stays false until the first page arrives; while it is false the next response goes to
     * updateNewData, and after that responses go to onStoreDataLoaded.
     */
    var isLoadMore: Boolean = false
    var storeId = ""

    var currentSore = ""
    /**
     * Holds the last page count reported by the server, starting at 1; onLoadMore requests another
     * page only while the footer's page is below this count.
     */
    var totalPage = 1
    /**
     * Shelf time of the last group added to the list; a header is added only when a group's time
     * differs from this value, and the check also applies across pages.
     */
    var lastGroupTime = ""


    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun attachStoreId(storeId:String) {
        this.storeId = storeId
        currentSore = "0"
        requestGoodList(1)
    }

    override fun clickGood(data: GoodItem) {
        view.showGoodDetail(data.id)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

    override fun onLoadMore(footer: Footer) {
        // Set before the request so that its response takes the append branch in onNext.
        isLoadMore = true
        if (footer.currentPage < totalPage) {
            requestGoodList(footer.currentPage + 1)
        } else {
            // No pages are left, for example currentPage 3 with totalPage 3, so only the footer
            // status is set and no request is made.
            footer.status = 258
        }
    }

    /**
     * These lifecycle callbacks only delegate to BasePresenter; the annotations tie each one to
     * its matching lifecycle event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {
        super.onViewCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onViewDestroy() {
        super.onViewDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super.onViewResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onViewStart() {
        super.onViewStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onViewStop() {
        super.onViewStop()
    }

    override fun refreshData() {
        // Cleared so that the first group of the reloaded list gets its header again.
        lastGroupTime = ""
        requestGoodList(1)
        // Reset so that the coming response replaces the list instead of being appended to it.
        isLoadMore = false
        totalPage = 1
    }

    fun requestGoodList(currentPage: Int) {
        // Every page is fetched with size 10, which is the same size written into the first-page
        // footer.
        StoreDataSource.newArrival(storeId = storeId, currentPage = currentPage, pageSize = 10).subscribe(goodListObserver)
    }


    /**
     * One observer instance is reused for every page request, so the paging and grouping state it
     * reads lives in the presenter's fields.
     */
    private val goodListObserver = object : PerceptibleAutoDisposeObserver<BasePage<NewArrivalGoodBean>>() {
        override fun onError(e: Throwable) {
            super.onError(e)

            when (e) {
                is ApiException -> {

                    // 1016: login is no longer valid
                    if (e.code == null || e.code != HttpResultException.REFRESH_TOKEN_FAILED.toInt()) {
                        e.displayMessage?.let {
                            e.code?.toInt()?.let { it1 ->
                                ExceptionMenu.getHandMessage(it1,
                                        it)
                            }
                        }?.let {
                            if (it.code != null) {
                                ViewUtils.showToast(it.message)
                            }
                        }
                    } else {

                        LoginHelper.loginOut()
                        view.showLoginInvalidDialog()
                    }
                }
                is NetworkException -> {
                    // Only network failures switch to the error view; parse failures only show a
                    // toast, and other exception types get nothing beyond super.onError.
                    view.showNetErrorView()
                    ViewUtils.showToast(e.displayMessage)
                }
                is DataParseException -> {

                    ViewUtils.showToast(e.displayMessage)
                }
            }
        }

        override fun onNext(t: BasePage<NewArrivalGoodBean>) {
            super.onNext(t)
            // The page count is updated from every response that carries one, so later onLoadMore
            // checks use the server's value.
            t.totalPage?.let { totalPage = it.toInt() }
            if (!isLoadMore) {
                // Flipped here so that all later responses are appended, until refreshData clears
                // the flag.
                isLoadMore = true
                if (t.datas.isNullOrEmpty()) {
                    view.showEmptyView()
                } else {
                    val result: ArrayList<Any> = ArrayList()

                    t.datas.forEach {
                        // Example: groups with times A, A, B produce header A, the goods of both A
                        // groups, header B, then B's goods.
                        if (lastGroupTime != it.shelfTime) {
                            result += NewArrivalTime(it.shelfTime+"上新产品")
                        }
                        result.addAll(it.goodList)
                        lastGroupTime = it.shelfTime
                    }

                    val loadMore = LoadMore()
                    // Example: pageNo 1 with totalPage 3 gives 257, and pageNo 3 with totalPage 3
                    // gives 258.
                    loadMore.status = if (t.pageNo!! < totalPage)
                            257
                        else
                            258
                    // onLoadMore reads currentPage from this footer to choose the next page
                    // number.
                    loadMore.currentPage = 1
                    loadMore.pageSize = 10
                    result.addLast(loadMore)

                    view.updateNewData(result)
                }

            } else {
                val result: ArrayList<Any> = ArrayList()
                // A null data list on a later page sends nothing to the view, while an empty list
                // sends an empty result without a footer.
                t.datas?.let { datas ->
                    datas.forEach {
                        // lastGroupTime still holds the previous page's last time, so a group that
                        // continues from that page adds no new header.
                        if (lastGroupTime != it.shelfTime) {
                            result += NewArrivalTime(it.shelfTime+"上新产品")
                        }
                        result.addAll(it.goodList)
                        lastGroupTime = it.shelfTime
                    }

                    view.onStoreDataLoaded(result)
                }
            }


        }
    }

    init {
        // Registers this presenter with the view on construction; goodListObserver is already set
        // by then because property initializers and init blocks run in declaration order.
        view.presenter = this
    }
}
