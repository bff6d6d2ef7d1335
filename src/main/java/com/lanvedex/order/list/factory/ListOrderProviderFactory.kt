/*
 * Picks the action provider for an order list item by comparing its orderStatus with the codes of
 * com.lanvedex.order.OrderState. That OrderState is not the list entity data class of the same
 * name. The codes are checked in a fixed order, and the first match wins.
 */
package com.lanvedex.order.list.factory

import com.lanvedex.data.entity.order.OrderListItemBean
import com.lanvedex.order.OrderState

/**
 * 工厂模式
 */
internal object ListOrderProviderFactory {
    /**
     *  根据订单状态创建对应的操作提供者
     * @param orderListItemBean OrderListItemBean
     * @return IListOrderDataProvider
     */
    fun createStateProvider(orderListItemBean: OrderListItemBean): IListOrderDataProvider? {
        val orderStatus = orderListItemBean.orderStatus
        // Each call creates a new provider instance. Both ORDER_GOODS_UNDERCARRIAGE and
        // ORDER_GOODS_NUMBER_ERROR map to GoodUnderCarriageProvider. ORDER_CLOSE, and any status
        // matching no listed code, fall through to OrderClose, so this never returns null despite
        // the nullable return type.
        return if (orderStatus == OrderState.STATURE_WAIT_PAY.code) WaitPayProvider() else
            if ( orderStatus == OrderState.STATURE_WAIT_SHIP.code ) PendingShip() else
            if ( orderStatus == OrderState.STATURE_WAIT_RECEIPT.code ) PendingReceipt() else
            if ( orderStatus == OrderState.STATURE_REFUND_ALL.code ) RefundProvider() else
            if ( orderStatus == OrderState.STATURE_FINISH.code ) Finish() else
            if ( orderStatus == OrderState.ORDER_GOODS_SALE_FINISH.code ) SaleFinishProvider() else
            if ( orderStatus == OrderState.ORDER_GOODS_STOCK_SHORT.code ) GoodStockShortProvider() else
            if ( orderStatus == OrderState.ORDER_GOODS_UNDERCARRIAGE.code ) GoodUnderCarriageProvider() else
            if ( orderStatus == OrderState.ORDER_GOODS_NUMBER_ERROR.code ) GoodUnderCarriageProvider() else
            if ( orderStatus == OrderState.STORE_FREEZE.code ) StoreFreezeProvider() else
            if ( orderStatus == OrderState.ORDER_CLOSE.code ) OrderClose() else OrderClose()
    }
}
