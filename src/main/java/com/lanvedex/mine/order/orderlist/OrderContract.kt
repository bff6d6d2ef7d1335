/*
 * Declares the view–presenter contract for the order list. Most presenter actions take an orderId,
 * and View exposes callbacks for the results. Cancel and delete also take a list position, and
 * their success callbacks receive a position back. Wx and Ali payment each have their own request
 * method and their own View callback.
 */
package com.lanvedex.mine.order.orderlist

import com.lanvedex.adapter.entity.Footer
import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView
import com.lanvedex.data.entity.order.OrderInfoTest
import com.lanvedex.data.entity.order.PayWxInfo

interface OrderContract {
    interface View : BaseView<Present>{
        fun setData(data:ArrayList<Any>)
        fun setOrderEmpty()
        fun cancelOrderSuccess(currentPosition: Int)
        fun deleteOrderSuccess(currentPosition: Int)
        fun toastPasswordInvalid()
        fun refuseSuccess()
        fun confirmSuccess()
        fun payByWx(wxInfo: PayWxInfo)
        fun payByAli(orderInfo:String)
        fun showLogisticInfoActivity(orderId: String)
        fun showOrderList(list: List<OrderInfoTest>)
        fun showOrderDetail(data: OrderInfoTest)
        fun showEmptyView()
        fun setNewData(t: List<Any>)
        fun onDataLoaded(t: List<Any>)
        fun showEvaluateOrder(orderId: String)
        fun showGetListFail()
    }

    interface Present : BasePresenter{
        fun remindDelivery(orderId: String)
        fun cancelOrder(orderId: String, position:Int)
        fun deleteOrder(orderId: String, position:Int)
        fun checkLogistics(orderId: String)
        fun refuseOffline(orderId: String)
        fun consentOfflineDeal(orderId: String)
        fun getWxPayInfo(orderId: String)
        fun getAliPayInfo(orderId: String)
        /**
         * Unlike the other order actions, confirming receipt also needs a tradeCode alongside the
         * orderId.
         */
        fun confirmReceipt(orderId: String, tradeCode: String)
        fun refreshData(type: String)
        fun evaluateOrder(orderId: String)
        fun buyAgain(orderId: String)
        fun itemClick(data:OrderInfoTest)
        /**
         * Paging takes the currently selected order type plus a Footer. It is the only presenter
         * method that is handed a list row object.
         */
        fun loadMoreData(currentOrderType: String, footer: Footer)
    }
}
