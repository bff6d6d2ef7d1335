/*
 * Loads the free-gift entries of one order page by page and passes them to the view. initData (or
 * refreshData) empties the list and requests page 1 with size 10. The shared observer's onNext
 * builds the whole list with a LoadMore footer from that first reply and hands each later page to
 * the view as an addition. loadMore asks for the page after the footer's current page until the
 * last page is reached. The observer is disposed when the view is destroyed.
 */
package com.lanvedex.order.goodlist.freebise

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.data.entity.BasePage
import com.lanvedex.data.entity.order.OrderPresentEntity
import com.lanvedex.data.source.remote.source.OrderDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.DataParseException
import com.lanvedex.network.exception.ExceptionMenu
import com.lanvedex.network.exception.NetworkException
import com.lanvedex.util.ViewUtils
import com.lanvedex.util.addLast

class FreebisePresent(var freebiseView: FreebiseContract.View) : FreebiseContract.Presenter {

    /**
     * Holds the first page's entries followed by the LoadMore footer; this same instance goes to
     * setDataList and is emptied by initData.
     */
    private val dataList = arrayListOf<Any>()

    private var pageResult: BasePage<OrderPresentEntity>? = null

    private var totalPage: Int = 1

    /**
     * Stays false until the first page of a load arrives; it decides whether onNext rebuilds or
     * appends, and it gates loadMore.
     */
    private var isLoadMore: Boolean = false;

    /**
     * One observer serves every request, so replies for page 1 and for later pages all arrive here
     * and are told apart only by isLoadMore.
     */
    private val listObserver = object : PerceptibleAutoDisposeObserver<BasePage<OrderPresentEntity>>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            freebiseView.requestFail()
            // For an ApiException the toast text comes from ExceptionMenu.getHandMessage and is
            // null when displayMessage or code is null; any exception type not listed gets
            // requestFail but no toast.
            when (e) {
                is ApiException -> ViewUtils.showToast(
                    e.displayMessage?.let { displayMessage ->
                        e.code?.let {
                            ExceptionMenu.getHandMessage(
                                it,
                                displayMessage
                            )
                        }
                    }?.message
                )
                is NetworkException -> ViewUtils.showToast(e.displayMessage)
                is DataParseException -> ViewUtils.showToast(e.displayMessage)
            }
        }

        override fun onNext(t: BasePage<OrderPresentEntity>) {
            super.onNext(t)
            pageResult = t
            // A reply without totalPage keeps the previous value.
            t.totalPage?.let { totalPage = it }
            if (!isLoadMore) {
                isLoadMore = true
                t.datas?.let { dataList.addAll(it) }
                dataList.addLast(
                    LoadMore().apply {
                        currentPage = 1
                        status =
                            if (t.pageNo == t.totalPage) 258 else 256
                        pageSize = 10
                    }
                )
                freebiseView.setDataList(dataList)
                // After setDataList, which shows the list: an empty first page shows the empty
                // view instead (the LoadMore footer is still in the list below it).
                if (t.datas.isNullOrEmpty()) {
                    freebiseView.showEmptyView()
                }
            } else {
                // Later pages go to the view as they are; dataList itself is not extended.
                t.datas?.let { freebiseView.onDataLoaded(it) }
            }
        }
    }

    init {
        // Links the view back to this presenter as soon as the presenter is built.
        freebiseView.presenter = this
    }

    /**
     * orderId is set before initData runs because initData reads this lateinit property, and
     * reading it unset throws.
     */
    override fun refreshData(orderId: String) {
        this.orderId = orderId
        initData()
    }

    override lateinit var orderId: String

    override fun initData() {
        // Clearing the list and resetting the flag make the next reply rebuild the list from
        // scratch instead of being appended.
        dataList.clear()
        isLoadMore = false
        OrderDataSource.freebiseOfOrder(
            orderId,
            1,
            10
        ).subscribe(listObserver)
    }

    override fun loadMore(footer: Footer) {
        // While the flag is false, page 1 of a refresh is still pending and will rebuild the list.
        if (!isLoadMore) return
        // Nothing is requested before any page has arrived.
        val currentResult = pageResult ?: return
        // Compares the last received page's pageNo with its totalPage; for example, pageNo 3 of
        // totalPage 3 sets the footer to 258 and stops.
        if (currentResult.pageNo == pageResult?.totalPage) {
            footer.status = 258
            return
        }
        // Requests the page after the footer's currentPage with size 10; for example, currentPage
        // 2 requests page 3.
        OrderDataSource.freebiseOfOrder(orderId, footer.currentPage + 1, 10)
            .subscribe(listObserver)
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        // Disposing the shared observer stops replies still in flight from reaching a destroyed
        // view.
        listObserver.dispose()
    }

    /**
     * These lifecycle overrides only forward to the super implementations; the annotations let an
     * attached Lifecycle call them.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {
        super.onViewCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onViewStart() {
        super.onViewStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super.onViewResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)

    override fun onViewStop() {
        super.onViewStop()
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)

    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }
}
