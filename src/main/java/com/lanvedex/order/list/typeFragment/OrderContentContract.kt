/*
 * Defines the two sides of one order-list tab: the Presenter loads, pages and changes orders for a
 * tab position, and the View shows the results and opens the dialogs or screens an order action
 * needs. In the fragment of this package, action clicks go to Presenter.onActionClick. Its
 * confirmation dialogs call deleteOrder, confirmReceipt, remindShipping or extendReceipt, and
 * outcomes come back through View callbacks such as deleteOrderSuccess or confirmSuccess.
 */
package com.lanvedex.order.list.typeFragment

import com.lanvedex.adapter.entity.Footer
import com.lanvedex.data.entity.order.ConfirmReceiptEntity
import com.lanvedex.data.entity.order.OrderListItemBean
import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView
import com.lanvedex.order.orderdetail.OrderAction

interface OrderContentContract {

    interface View : BaseView<Presenter> {
        fun showEmptyView()

        fun showLoginInvalidDialog()

        /**
         * Receives mixed item types; the fragment's adapter renders OrderListItemBean and LoadMore
         * entries and replaces its whole list with this one.
         */
        fun updateNewData(data: List<Any>)

        fun loadMoreData(moreDatas: List<OrderListItemBean>)

        fun showFailView()

        fun requestTimeout()

        fun showRemindShippingDialog(orderId: String)

        fun toastPasswordInvalid()

        fun showCancelOrderDialog(orderId: String)

        fun showPayDialog(orderSn: String)

        fun cancelOrderSuccess(
            currentPosition: Int,
            data: OrderListItemBean
        )

        /**
         * currentPosition is the adapter index of the removed order.
         */
        fun deleteOrderSuccess(currentPosition: Int)

        fun callSeller(contactPhone: String?)

        fun contactSeller(
            accid: String?,
            shopName: String
        )

        fun showExtendedReceipt(
            orderId: String,
            extendedTime: String
        )

        fun viewLogistics(orderId: String)

        fun showConfirmDialog(orderId: String)

        fun confirmSuccess(confirmReceiptEntity: ConfirmReceiptEntity)

        fun requestReturnOfGoods(orderId: String)

        fun requestRefund(orderId: String)

        fun evaluateOrder(orderId: String)

        fun showDeleteOrderDialog(orderId: String)
    }

    interface Presenter : BasePresenter {
        fun refreshOrderList(tabPosition: Int)

        fun cancelOrder(
            orderId: String,
            reason: String
        )

        fun remindShipping(orderId: String)

        /**
         * The footer is the one handed over by the adapter's load-more callback.
         */
        fun loadMoreData(footer: Footer)

        fun onActionClick(
            orderAction: OrderAction,
            data: OrderListItemBean,
            position: Int
        )

        /**
         * The fragment's confirm dialog passes the order id here.
         */
        fun confirmReceipt(orderSn: String?)

        fun extendReceipt(orderId: String)

        fun deleteOrder(orderId: String)
    }
}
