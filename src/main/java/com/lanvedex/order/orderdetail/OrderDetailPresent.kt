/*
 * Loads one order's detail and turns it into the section list and action buttons shown by the
 * detail view, then runs whichever order action the user picks. onOrderAttach must run first: it
 * stores orderId and subscribes the shared detail observer, whose onNext fills orderDetail and
 * orderSn for later actions to read. Actions either open a view dialog or call OrderDataSource.
 * Successful cancel, confirm, delete and extend calls post the "refresh_order_list" event bus tag,
 * and failures become dialogs or toasts. Every request except the detail load is kept in
 * compositeDisposable, and both are released in onViewDestroy.
 */
package com.lanvedex.order.orderdetail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.lanvedex.R
import com.lanvedex.data.LoginHelper
import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.data.source.remote.source.OrderDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.DataParseException
import com.lanvedex.network.exception.ExceptionMenu
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.network.exception.NetworkException
import com.lanvedex.network.exception.errorcode.ErrorCode
import com.lanvedex.order.OrderState
import com.lanvedex.order.orderdetail.factory.OrderDetailDataProviderFactory
import com.lanvedex.util.addToCompositeDisposable
import com.lanvedex.util.ViewUtils

import io.reactivex.disposables.CompositeDisposable

import org.simple.eventbus.EventBus

class OrderDetailPresent(val view: OrderDetailContract.View) : OrderDetailContract.Present {

    /**
     * Set only by onOrderAttach; deleteOrder, remindShipping, confirmOrder and most branches of
     * onActionClick throw UninitializedPropertyAccessException if they run before it.
     */
    private lateinit var orderId: String
    /**
     * Assigned on every detail result, so PAY_NOW works only after at least one onNext.
     */
    private lateinit var orderSn: String
    /**
     * Assigned in processOrderData; the actions that pass the whole entity (refund, return,
     * after-sale, call, contact) need a loaded result.
     */
    private lateinit var orderDetail: OrderDetailEntity
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * One observer instance shared by every detail load; it is not in compositeDisposable and is
     * disposed separately in onViewDestroy.
     */
    private val orderDetailSubscribe: PerceptibleAutoDisposeObserver<OrderDetailEntity> = object : PerceptibleAutoDisposeObserver<OrderDetailEntity>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            // requestComplete is called on both success and error, so the view's loading state
            // ends either way.
            view.requestComplete()
            judgeErrorCode(e)
        }

        override fun onNext(t: OrderDetailEntity) {
            super.onNext(t)
            view.requestComplete()
            processOrderData(t)
            // orderSn is written after processOrderData, so it already holds the value by the time
            // the buttons it drives can be tapped.
            orderSn = t.orderSn
        }
    }

    init {
        // Registering in init means the view can call the presenter as soon as it is constructed.
        view.presenter = this
    }

    private fun getExtendTime() {
        // Fetches the extension period first; the view then gets the order id together with that
        // value to offer the extension.
        OrderDataSource.getExtendedTime().subscribe({
            view.showExtendedReceipt(orderId, it)
        }, {
            ViewUtils.toastApiException(it)
        }).addToCompositeDisposable(compositeDisposable)
    }

    private fun judgeErrorCode(e: Throwable) {
        // Only the three listed exception types produce feedback; any other Throwable matches no
        // branch and shows nothing.
        when (e) {
            is ApiException -> {
                // 1016: login session is no longer valid
                if (e.code?.toInt() == HttpResultException.REFRESH_TOKEN_FAILED.toInt()) {
                    // The session is cleared locally before the dialog, and the return skips the
                    // error-code mapping below.
                    LoginHelper.loginOut()
                    view.showLoginInvalidDialog()
                    return
                }
                // A mapped error exists only when both displayMessage and code are non-null;
                // otherwise iErrorCode is null and the ApiException branch shows nothing.
                val iErrorCode = e.displayMessage?.let {
                    e.code?.toInt()?.let { it1 ->
                        ExceptionMenu.getHandMessage(it1, it)
                    }
                }
                iErrorCode?.code?.run {
                    // Known codes open a dialog with a fixed string resource, and store freeze has
                    // its own dialog; any unmatched code falls back to a toast of the mapped
                    // message.
                    when (this) {
                        ErrorCode.ORDER_GOOD_SHORT.code -> view.showErrorDialog(R.string.hint_invalid_message_sale)
                        ErrorCode.ORDER_SALE_FINISH.code -> view.showErrorDialog(R.string.hint_invalid_message_stock)
                        ErrorCode.GOOD_UNDERCARRIAGE.code -> view.showErrorDialog(R.string.hind_goods_undercarriage)
                        ErrorCode.GOOD_STOCK_SMALLER_THAN_MIN_NUM.code -> view.showErrorDialog(R.string.hind_goods_stock_error)
                        ErrorCode.COUPON_EXPIRED.code -> view.showErrorDialog(R.string.hint_coupon_expired)
                        ErrorCode.COUPON_VALID.code -> view.showErrorDialog(R.string.hint_coupon_invalid)
                        ErrorCode.ORDER_DELETED.code -> view.showErrorDialog(R.string.hint_order_deleted)
                        ErrorCode.STORE_FREEZE.code -> view.showFreezeStoreDialog()
                        // 1064: order has been closed
                        HttpResultException.PAY_TIME_OUT -> view.showCloseDialog()
                        else -> ViewUtils.showToast(iErrorCode.message)
                    }
                }
            }
            is NetworkException -> {
                // Network failures both swap in the error view and toast the message.
                view.showNetErrorView()
                ViewUtils.showToast(e.displayMessage)
            }
            is DataParseException -> ViewUtils.showToast(e.displayMessage)
        }
    }

    private fun processOrderData(order: OrderDetailEntity) {
        // Stored before the provider null check, so actions can use the entity even when no
        // sections are built.
        orderDetail = order
        view.setStoreName(order.shopInfo.shopName)
        // When the factory returns null for this order, the view receives no data and no action
        // buttons.
        val dataProvider = OrderDetailDataProviderFactory().createDataProvider(order)
        dataProvider?.let { it ->
            val data = ArrayList<Any>()
            data.add(it.createHead(order))
            // With shipmentsWay "1" only the address block is added; for any other value the
            // logistics and delivery blocks are considered instead.
            if (order.shipmentsWay == "1") {
                it.createAddressInfo(order)?.let { shipmentAddress -> data.add(shipmentAddress) }
            } else {
                // Type "1" needs a non-empty distributor and type "2" a non-empty express company
                // name; other types add no logistics section.
                when (order.logisticsType) {
                    "1" -> {
                        val distributor = order.logisticsInfo?.distributor
                        if (!distributor.isNullOrEmpty()) {
                            data.add(it.createLogisticInformation(order))
                        }
                    }
                    "2" -> {
                        val expressCompanyName = order.logisticsInfo?.expressCompanyName
                        if (!expressCompanyName.isNullOrEmpty()) {
                            data.add(it.createLogisticInformation(order))
                        }
                    }
                }
                val address = order.shipmentsInfo?.shippingInfo?.address
                // The delivery block needs both a non-empty shipping address and a non-null result
                // from the provider.
                if (!address.isNullOrEmpty())
                    it.createDeliveryInformation(order)?.let { shipment -> data.add(shipment) }
            }

            // Sections are appended in display order: head, shipping/logistics, store head, items,
            // collapse row, refund, price, invoice, order info.
            data.add(it.createStoreHead(order))
            data.addAll(it.createGoodAndFreebise(order))
            // The collapse row appears only above two items; for example, 3 items adds it and 2 do
            // not.
            if (order.orderItemCount > 2) {
                data.add(it.createCollapsingMessage(order))
            }
            val refundInfoEntity = it.createViewOfRefund(order)
            if (refundInfoEntity != null) {
                // A refund entry with an id is always shown; without an id it is shown only while
                // the order waits for shipment and refundStatus is "0".
                if (!refundInfoEntity.refundId.isNullOrEmpty()) {
                    data.add(refundInfoEntity)
                } else {
                    if (order.orderStatus == OrderState.STATURE_WAIT_SHIP.code && refundInfoEntity.refundStatus == "0") {
                        data.add(refundInfoEntity)
                    }
                }
            }
            // Price, invoice and order info are always appended, whatever the earlier branches
            // added.
            data.add(it.createPriceInfo(order))

            data.add(it.createInvoiceInfo(order))

            data.add(it.createOrderInfo(order))
            view.setData(data)
            // Buttons come from the same provider after setData, so they reflect this same order.
            view.addActionButtons(it.createOrderAction(order))
        }
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun cancelOrder(orderId: String, reason: String) {
        OrderDataSource.cancelOrder(orderId, reason).subscribe({
            view.cancelOrderSuccess()
            // The payload is an empty string; only the tag matters, letting subscribers to that
            // tag reload their order lists.
            EventBus.getDefault().post("", "refresh_order_list")
        }, {
            // Errors here are not routed through judgeErrorCode: a frozen store gets its dialog
            // and a toast, and every other mapped code gets only the toast.
            when (it) {
                is ApiException -> {
                    val iErrorCode = it.displayMessage?.let { msg ->
                        it.code?.toInt()?.let { code ->
                            ExceptionMenu.getHandMessage(code, msg)
                        }
                    }
                    iErrorCode?.code?.let { msg ->
                        if (msg == ErrorCode.STORE_FREEZE.code) {
                            view.showFreezeStoreDialog()
                        }
                        ViewUtils.showToast(iErrorCode.message)
                    }
                }
                is NetworkException -> ViewUtils.showToast(it.displayMessage)
                is DataParseException -> ViewUtils.showToast(it.displayMessage)
            }
        }).addToCompositeDisposable(compositeDisposable)

    }

    override fun confirmOrder() {
        // Uses the stored orderId, unlike confirmReceipt, which takes its id as an argument.
        view.showConfirmDialog(orderId)
    }

    override fun confirmReceipt(orderId: String) {
        OrderDataSource.confirmReceipt(orderId).subscribe({
            // Only the first element of the result list is passed to the view.
            view.confirmSuccess(it[0])
            EventBus.getDefault().post("", "refresh_order_list")
        }, {
            when (it) {
                is ApiException -> {
                    val iErrorCode = it.displayMessage?.let { msg ->
                        it.code?.toInt()?.let { code ->
                            ExceptionMenu.getHandMessage(code, msg)
                        }
                    }

                    // Same mapping as cancelOrder: the freeze dialog when it matches, then the
                    // toast for every mapped code.
                    iErrorCode?.code?.let { msg ->
                        if (msg == ErrorCode.STORE_FREEZE.code) {
                            view.showFreezeStoreDialog()
                        }
                        ViewUtils.showToast(iErrorCode.message)
                    }
                }
                is NetworkException -> ViewUtils.showToast(it.displayMessage)
                is DataParseException -> ViewUtils.showToast(it.displayMessage)
            }
        }).addToCompositeDisposable(compositeDisposable)
    }

    override fun deleteOrder() {
        // Uses the stored orderId; on success the list refresh is posted before the screen
        // finishes.
        OrderDataSource.deleteOrder(orderId).subscribe({
            ViewUtils.showToast(R.string.delete_success)
            EventBus.getDefault().post("", "refresh_order_list")
            view.finish()
        }, {
            ViewUtils.toastApiException(it)
        }).addToCompositeDisposable(compositeDisposable)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

    override fun extendedReceipt(orderId: String) {
        OrderDataSource.extendedReceipt(orderId).subscribe({
            // The toast, the view callback and the list refresh all run only on success.
            ViewUtils.showToast("延长收货成功")
            view.extendedReceiptSucceed()
            EventBus.getDefault().post("", "refresh_order_list")
        }, {
            when (it) {
                is ApiException -> {
                    val iErrorCode = it.displayMessage?.let { msg ->
                        it.code?.toInt()?.let { code ->
                            ExceptionMenu.getHandMessage(code, msg)
                        }
                    }

                    iErrorCode?.code?.let { msg ->
                        if (msg == ErrorCode.STORE_FREEZE.code) {
                            view.showFreezeStoreDialog()
                        }
                        ViewUtils.showToast(iErrorCode.message)
                    }
                }
                is NetworkException -> ViewUtils.showToast(it.displayMessage)
                is DataParseException -> ViewUtils.showToast(it.displayMessage)
            }

        }).addToCompositeDisposable(compositeDisposable)
    }

    override fun onActionClick(orderAction: OrderAction) {
        // Most branches read orderId, orderSn or orderDetail, so a tap before the detail has
        // loaded throws.
        when (orderAction) {
            OrderAction.CANCEL_ORDER -> view.showCancelOrderDialog(orderId)
            OrderAction.REJECT_OFFLINE_TRANSACTION -> view.showRejectOfflineTransactionDialog(orderId)
            // The extension request itself is not sent here; getExtendTime fetches the period and
            // lets the view offer it.
            OrderAction.EXTENDED_RECEIPT -> getExtendTime()
            OrderAction.PAY_NOW -> view.showPayDialog(orderSn)
            OrderAction.REQUEST_REFUND -> view.requestRefund(orderDetail)
            OrderAction.REQUEST_RETURN_OF_GOODS -> view.requestReturnOfGoods(orderDetail)
            OrderAction.REMIND_SHIPPING -> view.showRemindShippingDialog(orderId)
            OrderAction.VIEW_LOGISTICS -> view.viewLogistics(orderId)
            OrderAction.CONFIRM_TRANSACTION -> view.showConfirmDialog(orderId)
            OrderAction.DELETE_ORDER -> view.showDeleteOrderDialog(orderId)
            OrderAction.CALL_SELLER -> {
                // fall back to the platform service line when the shop has no phone number
                if (orderDetail.serviceTel.isNullOrEmpty()) {
                    view.showContactLanvedex("01234567890")
                } else {
                    orderDetail.serviceTel?.let { view.showContactLanvedex(it) }
                }
            }
            OrderAction.CONTACT_SELLER -> {
                // Passes the entity's rongCloudId together with the shop name for the chat target.
                view.contactSeller(orderDetail.rongCloudId, orderDetail.shopInfo.shopName)
            }
        }
    }

    override fun onOrderAttach(orderId: String) {
        this.orderId = orderId
        // Each call re-subscribes the same shared observer; its results arrive through onNext and
        // onError above.
        OrderDataSource.orderDetail(orderId)
                .subscribe(orderDetailSubscribe)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {
        super.onViewCreate()
    }

    override fun onViewDestroy() {
        // The detail observer is disposed on its own here, apart from compositeDisposable, which is
        // cleared too, so no late result reaches a destroyed view.
        orderDetailSubscribe.dispose()
        compositeDisposable.clear()
        // The base class runs only after both subscriptions are released.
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

    override fun remindShipping() {
        // No list refresh is posted, since a reminder does not change the order.
        OrderDataSource.remindDelivery(orderId).subscribe({
            ViewUtils.showToast(R.string.success_remind_delivery)
        }, {
            ViewUtils.toastApiException(it)
        }).addToCompositeDisposable(compositeDisposable)
    }

    override fun requestAfterSale() {
        // Hands over the whole loaded entity, so it needs a detail result first.
        view.requestAfterSale(orderDetail)
    }

    override fun showGoodsDetail(goodsId: String) {
        view.showGoodsDetail(goodsId)
    }

    override fun continueEvaluation() {

    }

}
