/*
 * Fetches an order's goods ten at a time and feeds them to the list view. One shared observer
 * handles every page. The isLoadMore flag, which initData resets, tells that observer whether a
 * response is the first page, which rebuilds the whole list with a header and a load-more footer,
 * or a later page, which is appended. attachOrderId must come before initData or loadMore, because
 * both read orderId and the first response reads orderNumber. Errors stop the view's refresh and
 * become a toast or, for a frozen store, a blocking dialog.
 */
package com.lanvedex.order.goodlist.good

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.data.entity.BasePage
import com.lanvedex.data.entity.PageResult
import com.lanvedex.data.entity.aftersale.ApplyAfterEntity
import com.lanvedex.data.entity.order.OrderListItem
import com.lanvedex.data.source.remote.source.OrderDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.DataParseException
import com.lanvedex.network.exception.ExceptionMenu
import com.lanvedex.network.exception.NetworkException
import com.lanvedex.network.exception.errorcode.ErrorCode
import com.lanvedex.util.ViewUtils
import com.lanvedex.util.addLast

class GoodListPresent(view: GoodListContract.View) : GoodListContract.Present {

    override lateinit var orderNumber: String
    /**
     * Last page received; loadMore compares its pageNo with totalPage to stop paging.
     */
    private var pageResult: BasePage<OrderListItem>? = null

    /**
     * Rows handed to the view on the first load: header, goods items, then the LoadMore footer.
     */
    private val dataList = arrayListOf<Any>()
    /**
     * False until the first page after initData arrives; it decides whether onNext rebuilds the
     * list or appends to it.
     */
    private var isLoadMore = false

    var totalPage = 1

    override lateinit var orderId: String

    private val listObserver = object : PerceptibleAutoDisposeObserver<BasePage<OrderListItem>>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            // Runs for every error type, so the refresh spinner always stops.
            view.requestFail()
            if (e is ApiException) {

                // Yields null unless the exception has both a display message and a code, and then
                // nothing is shown.
                val showMsg = e.displayMessage?.let { message ->
                    e.code?.let { code ->
                        ExceptionMenu.getHandMessage(code, message)
                    }
                }
                if (showMsg != null && showMsg.code != null) {
                    when (showMsg.code) {
                        ErrorCode.STORE_FREEZE.code -> {
                            view.showFreezeStoreDialog()
                        }
                        else -> {
                            ViewUtils.showToast(showMsg.message)
                        }
                    }
                }
            } else if (e is NetworkException) {
                ViewUtils.showToast(e.displayMessage)
            } else if (e is DataParseException) {
                ViewUtils.showToast(e.displayMessage)
            }
        }

        override fun onNext(t: BasePage<OrderListItem>) {
            super.onNext(t)
            pageResult = t
            t.totalPage?.let {
                totalPage = it
            }
            if (!isLoadMore) {
                // Set before building, so every later response goes to the append branch.
                isLoadMore = true
                t.datas?.let {
                    view.updateTitle(it.size)
                }
                dataList.add(GoodsOfOrderHead("订单号: $orderNumber"))
                t.datas?.let {
                    dataList.addAll(it)
                }
                // If pageNo and totalPage are both null they compare equal, so the footer starts
                // in the last-page state.
                dataList.addLast(
                    LoadMore().apply {
                        currentPage = 1
                        // 258 when the last page is reached, else 256
                        status = if (t.pageNo == t.totalPage) 258 else 256
                        pageSize = 10
                    }
                )
                view.setDataList(dataList)
            } else {
                // Later pages skip the header and footer and go to the adapter unchanged.
                t.datas?.let {
                    view.onDataLoaded(it)
                }
            }
        }
    }

    init {
        // Registers itself with the view, so constructing the presenter is what fills the
        // fragment's lateinit presenter.
        view.presenter = this

    }

    private fun factoryData(t: PageResult<ApplyAfterEntity>): ArrayList<Any> {
        val data = arrayListOf<Any>()
        t.list.forEach {
            it.orderItemBos.forEach { goodInfo ->
                goodInfo.logo = it.shopLogo
                goodInfo.name = it.shopName
            }
            data.addAll(it.orderItemBos)
        }
        return data
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun attachOrderId(orderId: String, orderNumber: String) {
        this.orderNumber = orderNumber
        this.orderId = orderId
        initData()
    }



    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

    override fun initData() {
        // Clearing the list and resetting the flag before subscribing makes the page-one response
        // rebuild the list from scratch, which refresh relies on.
        dataList.clear()
        isLoadMore = false
        OrderDataSource.goodsOfOrder(orderId, 1, 10).subscribe(listObserver)
    }

    override fun loadMore(footer: Footer) {
        // While the flag is false, page 1 of a refresh is still pending and will rebuild the list.
        if (!isLoadMore) return
        if (pageResult == null) return
        // On the last page the footer is switched to 258 and no request is made.
        if (pageResult?.pageNo == pageResult?.totalPage) {
            footer.status = 258
            return
        }
        // Requests the page after the footer's current one: for example, currentPage 1 asks for
        // page 2 with 10 items.
        OrderDataSource.goodsOfOrder(orderId, footer.currentPage + 1, 10).subscribe(listObserver)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {

        super.onViewCreate()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        listObserver.dispose()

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
}
