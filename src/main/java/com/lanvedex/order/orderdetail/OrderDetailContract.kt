/*
 * Pairs the order detail screen with its presenter. Present takes user intents such as attaching
 * an order id, cancelling, confirming receipt or tapping an action button. View lists what the
 * presenter can make the screen do, from filling the list and action buttons to showing dialogs
 * and opening other pages. Several Present methods take no order id, so they act on state the
 * presenter already holds, such as the id given to onOrderAttach.
 */
package com.lanvedex.order.orderdetail

import com.lanvedex.data.entity.order.ConfirmReceiptEntity
import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView

class OrderDetailContract {
    /**
     * Screen side of the contract, bound to Present as its presenter type through BaseView.
     */
    interface View : BaseView<Present> {

        /**
         * 清理按钮
         */
        fun clearActionButton()

        /**
         * Each OrderAction supplies its own label through text; Present.onActionClick takes the
         * same type back.
         */
        fun addActionButtons(createOrderAction: List<OrderAction>)

        fun finish()

        fun showLoginInvalidDialog()

        /**
         * 网络请求异常
         */
        fun showNetErrorView()

        /**
         * Typed as Any, so one list can mix row types, such as the entities bound by this
         * package's view holders.
         */
        fun setData(orderDetailData: ArrayList<Any>)

        /**
         * accid may be null while shopName may not, so implementations must cope with a missing
         * account id.
         */
        fun contactSeller(accid: String?, shopName: String)

        fun showErrorDialog(message: Int)

        fun showCloseDialog()

        /**
         * 确认收货成功
         */
        fun confirmSuccess(confirmReceiptEntity: ConfirmReceiptEntity)

        /**
         * 评价
         */
        fun evaluateOrder(orderDetail: OrderDetailEntity)

        /**
         * 请求售后
         */
        fun requestAfterSale(orderDetail: OrderDetailEntity)

        /**
         * 申请退款
         */
        fun requestRefund(orderDetail: OrderDetailEntity)

        /**
         * 退货退款
         */
        fun requestReturnOfGoods(orderDetail: OrderDetailEntity)

        /**
         * 设置店铺名
         */
        fun setStoreName(shopName: String)

        /**
         * 请求完成
         */
        fun requestComplete()

        /**
         * 展示取消订单确认的弹框
         */
        fun showCancelOrderDialog(orderId: String)

        /**
         * 取消订单成功
         */
        fun cancelOrderSuccess()

        /**
         * 展示删除订单确定窗口
         */
        fun showDeleteOrderDialog(orderId: String)

        /**
         * 展示确认窗口
         */
        fun showConfirmDialog(orderId: String)

        /**
         * 展示拒绝交易弹窗
         */
        fun showRejectOfflineTransactionDialog(orderId: String)

        /**
         * 展示同意交易弹窗
         */
        fun showAgreeOfflineTransactionShow(storeName: String, orderId: String)

        /**
         * 催发货
         */
        fun showRemindShippingDialog(orderId: String)

        /**
         * Receives the phone number as plain text for the contact option.
         */
        fun showContactLanvedex(contactPhone: String)

        /**
         * 查看物流
         */
        fun viewLogistics(orderId: String)

        /**
         * 显示延长收货弹窗
         */
        fun showExtendedReceipt(orderId: String, extendTime: String)

        /**
         * 延长收货成功
         */
        fun extendedReceiptSucceed()

        /**
         * 跳转商品详情
         */
        fun showGoodsDetail(goodsId: String)

        /**
         * 支付窗口
         */
        fun showPayDialog(orderId: String)

        /**
         * 店铺被冻结
         */
        fun showFreezeStoreDialog()

        /**
         * 提示输入密码错误
         */
        fun toastPasswordInvalid()

    }

    /**
     * Presenter side of the contract. Its showGoodsDetail has a View counterpart of the same name
     * that takes the same goods id, and View.confirmSuccess accepts the ConfirmReceiptEntity that
     * a confirmReceipt request can produce.
     */
    interface Present : BasePresenter {
        /**
         * 关联订单id和页面
         */
        fun onOrderAttach(orderId: String)

        /**
         * 取消订单
         */
        fun cancelOrder(orderId: String, reason: String)

        /**
         * 确认订单
         */
        fun confirmOrder()

        /**
         * 确认收货
         */
        fun confirmReceipt(orderId: String)

        /**
         * 跳转商品详情页面
         */
        fun showGoodsDetail(goodsId: String)

        /**
         * 继续评价
         */
        fun continueEvaluation()

        /**
         * 申请售后
         */
        fun requestAfterSale()

        /**
         * 催发货
         */
        fun remindShipping()

        /**
         * 处理订单的操作
         */
        fun onActionClick(orderAction: OrderAction)

        /**
         * 删除订单
         */
        fun deleteOrder()

        /**
         * 延长收货
         */
        fun extendedReceipt(orderId: String)
    }
}
