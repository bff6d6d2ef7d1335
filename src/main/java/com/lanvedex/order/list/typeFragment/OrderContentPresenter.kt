/*
 * Drives one order-list tab: it loads pages of orders from OrderDataSource, turns the first page
 * into list items ending with a LoadMore footer, appends later pages, and runs per-order actions
 * such as cancel, delete, confirm receipt, remind shipping and extend receipt. Every remote call
 * is subscribed either with a long-lived observer field or with a lambda pair whose disposable
 * joins compositeDisposable, and onViewDestroy disposes all of them. Calls share state:
 * refreshOrderList sets tab and orderStatus, which loadMoreData and later refreshes reuse;
 * isLoadMore decides how a page result is shown; totalPage bounds paging; currentPosition,
 * recorded by onActionClick, tells success callbacks which row to update. In the observers, an
 * ApiException carrying the token-refresh failure code logs the user out and shows the
 * login-invalid dialog instead of a toast.
 */
package com.lanvedex.order.list.typeFragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.lanvedex.R
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.data.LoginHelper
import com.lanvedex.data.entity.BasePage
import com.lanvedex.data.entity.order.ConfirmReceiptEntity
import com.lanvedex.data.entity.order.OrderListItemBean
import com.lanvedex.data.source.remote.source.OrderDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.data.utils.observer.ProgressPerceptibleAutoDisposeObserver
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.DataParseException
import com.lanvedex.network.exception.ExceptionMenu
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.network.exception.NetworkException
import com.lanvedex.network.exception.errorcode.ErrorCode
import com.lanvedex.order.orderdetail.OrderAction
import com.lanvedex.util.addToCompositeDisposable
import com.lanvedex.util.ViewUtils

import io.reactivex.disposables.CompositeDisposable

/**
 * Registers itself as the view's presenter in init, so the view can call back into it as soon as
 * the presenter is constructed.
 */
class OrderContentPresenter(var orderView: OrderContentContract.View) : OrderContentContract.Presenter {
    /**
     * Row index of the most recent onActionClick; a second action before the first one completes
     * overwrites it, and the earlier success callback then reports the newer index.
     */
    private var currentPosition: Int = 0
    /**
     * False makes the next page result replace the list (or show the empty view); true makes it
     * append to the existing rows.
     */
    var isLoadMore: Boolean = false
    private val compositeDisposable = CompositeDisposable()
    /**
     * 订单tab操作类型
     * 0：全部 1：待付款 2：待发货 3：待收货 4：已完成
     */
    var tab = -1
    /**
     * orderStatus的取值及含义为：
     * "0"：全部 "1"：待付款 "2"：待发货 "3"：待收货 "4"：已完成
     */
    var orderStatus: String? = ""
    /**
     * Starts at 1 and is replaced by each page result's totalPage when that is non-null;
     * loadMoreData stops requesting once footer.currentPage reaches it.
     */
    var totalPage: Int = 1

    /**
     * Shared by refreshOrderList and loadMoreData, so onNext reads isLoadMore at delivery time to
     * decide whether the result is a first page or an appended page.
     */
    private val orderListObserver = object : PerceptibleAutoDisposeObserver<BasePage<OrderListItemBean>>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            if(e is ApiException){
            // Logout happens before the dialog so the session is already cleared when the user
            // sees it.
            if(e.code != null && e.code==Integer.parseInt(HttpResultException.REFRESH_TOKEN_FAILED)) {
                LoginHelper.loginOut()
                orderView.showLoginInvalidDialog()
            }
            else{
               // The toast text is ExceptionMenu's mapped message only when both displayMessage
               // and code are non-null; if either is null, showToast receives null.
               ViewUtils.showToast(e.displayMessage?.let { displayMessage ->
                    e.code?.let { code ->
                        ExceptionMenu.getHandMessage(code, displayMessage)
                    }
                }?.message)
            }
        }else if(e is NetworkException){
                // Network and parse failures also swap the list for the fail view, while an
                // ApiException only produces a toast.
                orderView.showFailView()
                ViewUtils.showToast(e.displayMessage)

        }else if(e is DataParseException){
                orderView.showFailView()
                ViewUtils.showToast(e.displayMessage)
            }
        }

        override fun onNext(t: BasePage<OrderListItemBean>) {
            super.onNext(t)
            // Updated before branching so a following loadMoreData compares against the newest
            // page count.
            t.totalPage?.let { totalPage = it }
            if (!isLoadMore) {
                // An empty or null first page shows the empty view; otherwise processOrderData
                // builds the rows plus footer.
                if (t.datas.isNullOrEmpty()) {
                    orderView.showEmptyView()
                } else {
                    processOrderData(t)
                }
            } else {
                // A load-more result with null datas changes nothing; an empty list is still
                // passed to the view.
                t.datas?.let { orderView.loadMoreData(it) }
            }
        }
    }
    /**
     * Errors other than token-refresh failure go to ViewUtils.toastApiException rather than the
     * per-type handling used by the other observers.
     */
    private val deleteObserver = object : ProgressPerceptibleAutoDisposeObserver<String>(orderView) {

        override fun onError(e: Throwable) {
            super.onError(e)
            if(e is ApiException && e.code != null && e.code==Integer.parseInt(HttpResultException.REFRESH_TOKEN_FAILED)){
                LoginHelper.loginOut()
                orderView.showLoginInvalidDialog()
                // Returning here keeps the generic error toast from appearing after logout.
                return
            }
            ViewUtils.toastApiException(e)
        }

        override fun onNext(t: String) {
            super.onNext(t)
            // Reports the row saved in currentPosition, since the delete response itself is only a
            // String.
            orderView.deleteOrderSuccess(currentPosition)        }

    }

    private val confirmObserver = object : ProgressPerceptibleAutoDisposeObserver<List<ConfirmReceiptEntity>>(orderView) {
        override fun onError(e: Throwable) {
            super.onError(e)
            if(e is ApiException){
            if(e.code != null && e.code==Integer.parseInt(HttpResultException.REFRESH_TOKEN_FAILED)){
                LoginHelper.loginOut()
                orderView.showLoginInvalidDialog()
            }
            else{
               ViewUtils.showToast(e.displayMessage?.let {  displayMessage ->
                   e.code?.let {code ->
                       ExceptionMenu.getHandMessage(code, displayMessage)
                   }
                   }?.message)
                }
        }else if(e is NetworkException){
                ViewUtils.showToast(e.displayMessage)
            }else if(e is DataParseException){
                ViewUtils.showToast(e.displayMessage)
            }
        }

        override fun onNext(t: List<ConfirmReceiptEntity>) {
            super.onNext(t)
                // Only the first element of the response is handed to the view.
                orderView.confirmSuccess(t[0])
        }

    }

    private val remindObserver = object : ProgressPerceptibleAutoDisposeObserver<String>(orderView) {

        override fun onError(e: Throwable) {
            super.onError(e)
            if(e is ApiException){
            if(e.code != null && e.code==Integer.parseInt(HttpResultException.REFRESH_TOKEN_FAILED)) {
                LoginHelper.loginOut()
                orderView.showLoginInvalidDialog()
            } else{

               ViewUtils.showToast(e.displayMessage?.let {  displayMessage ->
                   e.code?.let {code ->
                       ExceptionMenu.getHandMessage(code, displayMessage)
                   }
                   }?.message)
                }
        }else if(e is NetworkException){
                ViewUtils.showToast(e.displayMessage)
            }else if(e is DataParseException){
                ViewUtils.showToast(e.displayMessage)
            }
        }
        override fun onNext(t: String) {
            super.onNext(t)
            ViewUtils.showToast(R.string.success_remind_delivery)
        }
    }
    private val cancelOrderObserver = object : ProgressPerceptibleAutoDisposeObserver<OrderListItemBean>(orderView) {

        override fun onError(e: Throwable) {
            super.onError(e)
            if(e is ApiException){
            if(e.code != null&& e.code==Integer.parseInt(HttpResultException.REFRESH_TOKEN_FAILED)){
                LoginHelper.loginOut()
                orderView.showLoginInvalidDialog()
            }
            else{
               ViewUtils.showToast(e.displayMessage?.let { displayMessage ->
                    e.code?.let { code ->
                        ExceptionMenu.getHandMessage(code, displayMessage)
                    }
                }?.message)
            }
        }else if(e is NetworkException){
                ViewUtils.showToast(e.displayMessage)
            }else if(e is DataParseException){
                ViewUtils.showToast(e.displayMessage)
            }
        }
        override fun onNext(t: OrderListItemBean) {
            super.onNext(t)
            ViewUtils.showToast(R.string.cancel_order_success)
            // Passes the saved row index together with the updated order returned by the server so
            // the view can replace that row.
            orderView.cancelOrderSuccess(currentPosition,t)
        }
    }

    init {
        this.orderView.presenter = this
    }

    /**
     * Fetches the extension time first and hands it to the view with the orderId; the actual
     * extension request is extendReceipt.
     */
    private fun getExtendTime(orderId:String){
        val disposable= OrderDataSource.getExtendedTime().subscribe ({
           orderView.showExtendedReceipt(orderId,it)
        },{
            ViewUtils.toastApiException(it)
        })
        disposable.addToCompositeDisposable(compositeDisposable)
    }

    private fun judgeRefreshList(errorCode: String?){
        // Reloads the current tab from page 1 when errorCode equals one of these three ErrorCode
        // values; null or any other code does nothing.
        if(errorCode == ErrorCode.ORDER_GOOD_SHORT.code || errorCode==ErrorCode.ORDER_SALE_FINISH.code||errorCode==ErrorCode.GOOD_UNDERCARRIAGE.code){
            refreshOrderList(tab)
        }
    }

    override fun cancelOrder(orderId: String,reason:String) {
        OrderDataSource.cancelOrder(orderId,reason).subscribe(cancelOrderObserver)
    }

    override fun confirmReceipt(orderSn: String?) {
        OrderDataSource.confirmReceipt(orderSn!!).subscribe(confirmObserver)
    }

    override fun deleteOrder(orderId: String) {
        OrderDataSource.deleteOrder(orderId).subscribe(deleteObserver)
    }

    override fun extendReceipt(orderId: String) {
        // On success the current tab is reloaded from page 1 so the changed order shows its new
        // state.
        val disposable = OrderDataSource.extendedReceipt(orderId).subscribe({
            ViewUtils.showToast("延长收货成功")
            refreshOrderList(tab)
        }, {
            if (it is ApiException){
                val code = it.displayMessage?.let { displayMessage ->
                    it.code?.let { errorCode ->
                        ExceptionMenu.getHandMessage(errorCode, displayMessage)
                    }
                }
                // Uses the code of the mapped message: STORE_FREEZE also reloads the tab, and any
                // non-null code shows the mapped message; if mapping yields null, no toast
                // appears.
                code?.code?.let {
                    if(it==ErrorCode.STORE_FREEZE.code){
                        refreshOrderList(tab)
                    }
                    ViewUtils.showToast(code.message)
                }
            }else if(it is NetworkException){
                ViewUtils.showToast(it.displayMessage)
            }else if(it is DataParseException){
                ViewUtils.showToast(it.displayMessage)
            }
        })

        disposable.addToCompositeDisposable(compositeDisposable)
    }

    override fun loadMoreData(footer: Footer) {
        // Set before the page check, so the flag is true even when no request is made.
        isLoadMore = true
        // With totalPage 3 and footer.currentPage 3, the footer gets status 258 and nothing is
        // requested; with currentPage 2, page 3 is requested with page size 10.
        if (footer.currentPage >= totalPage) {
            footer.status = 258
            return
        }
        OrderDataSource.getOrderList(orderStatus, footer.currentPage + 1, 10).doOnNext { isLoadMore = true }.subscribe(orderListObserver)      }

    override fun onActionClick(orderAction: OrderAction, data: OrderListItemBean, position: Int) {
        // Recorded for every action, including ones that only open a dialog, so the later
        // confirmation call can reuse it.
        currentPosition = position
        when (orderAction) {
            OrderAction.EXTENDED_RECEIPT ->{ getExtendTime(data.id)}
            OrderAction.CANCEL_ORDER -> orderView.showCancelOrderDialog(data.id)
            OrderAction.PAY_NOW -> orderView.showPayDialog(data.orderSn!!)
            OrderAction.REQUEST_REFUND -> orderView.requestRefund(data.id)
            OrderAction.REQUEST_RETURN_OF_GOODS -> orderView.requestReturnOfGoods(data.id)
            OrderAction.REMIND_SHIPPING -> orderView.showRemindShippingDialog(data.id)
            OrderAction.VIEW_LOGISTICS -> orderView.viewLogistics(data.id)
            OrderAction.CONFIRM_TRANSACTION -> orderView.showConfirmDialog(data.id)
            OrderAction.DELETE_ORDER -> orderView.showDeleteOrderDialog(data.id)
            OrderAction.CALL_SELLER -> {
                // Falls back to a fixed number when serviceTel is null or empty.
                if(data.serviceTel.isNullOrEmpty()){
                    orderView.callSeller("02000000000")
                }else{
                    orderView.callSeller(data.serviceTel)
                }
            }
            OrderAction.CONTACT_SELLER -> orderView.contactSeller(data.rongCloudId, data.shopInfo.shopName)
            else -> {}
        }
    }

    override fun refreshOrderList(tabPosition: Int) {
        tab = tabPosition
        isLoadMore = false
        // Maps tab index 0 to 4 onto the status strings; any other index sends a null orderStatus
        // to getOrderList.
        orderStatus = when (tabPosition) {
            0 -> GROUP_ALL
            1 -> GROUP_WAIT_PAY
            2 -> GROUP_WAIT_DELIVERY
            3 -> GROUP_WAIL_RECEIVE
            4 -> GROUP_COMPLETED
            else -> null
        }
        // A refresh always starts at page 1 with 10 items, independent of what was loaded before.
        OrderDataSource.getOrderList(orderStatus, 1, 10)
            .doOnNext { isLoadMore = false }
            .subscribe(orderListObserver)
    }

    override fun remindShipping(orderId: String) {
        OrderDataSource.remindDelivery(orderId).subscribe(remindObserver)
    }

    private fun processOrderData(list: BasePage<out OrderListItemBean>) {

        val orderList = mutableListOf<Any>()
        list.datas?.let { orderList.addAll(it) }
        val footer = LoadMore()
        // The status is 258 (the same value loadMoreData sets at the end) when pageNo equals
        // totalPage, else 256; for example pageNo 1 and totalPage 1 give 258, while pageNo 1 and
        // totalPage 4 give 256.
        footer.status = if (list.pageNo == list.totalPage) 258 else 256
        // currentPage 1 makes the next loadMoreData request page 2, matching the page size of 10
        // used by refreshOrderList.
        footer.currentPage = 1
        footer.pageSize = 10
        orderList.add(footer)
        orderView.updateNewData(orderList)
    }

    /**
     * The lifecycle hooks below only delegate to the parent contract's default behavior.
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

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onViewStop() {
        super.onViewStop()
    }

    /**
     * Unlike the hooks above, this method carries no OnLifecycleEvent annotation; it disposes the
     * five observers and compositeDisposable before delegating to super.
     */
    override fun onViewDestroy() {
        orderListObserver.dispose()
        deleteObserver.dispose()
        confirmObserver.dispose()
        remindObserver.dispose()
        cancelOrderObserver.dispose()
        compositeDisposable.dispose()
        super.onViewDestroy()
    }

    companion object {

        /**
         * Status strings sent to getOrderList, selected by tab index in refreshOrderList.
         */
        const val GROUP_ALL = "0" // 全部

        const val GROUP_WAIT_PAY = "1" // 待付款

        const val GROUP_WAIT_DELIVERY = "2" //待发货

        const val GROUP_WAIL_RECEIVE = "3" //待收货

        const val GROUP_COMPLETED = "4" // 已完成


        var totalPage: Int = 1
    }
}
