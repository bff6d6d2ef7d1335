/*
 * Chooses the state-specific IOrderDetailDataProvider for an order, so callers build every section
 * through the interface without checking the state themselves.
 */
package com.lanvedex.order.orderdetail.factory

import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.order.OrderState

class OrderDetailDataProviderFactory {

    //判断 状态
    fun createDataProvider(orderDetail: OrderDetailEntity): IOrderDetailDataProvider?{
        // A new provider is created on each call. Every branch returns non-null, and any unmapped
        // state falls back to CloseProvider.
        return when(orderDetail.getState()){
            OrderState.STATURE_WAIT_PAY ->  PendingPayDataProvider()
            OrderState.STATURE_FINISH -> FinishDataProvider()
            OrderState.STATURE_WAIT_RECEIPT -> PendingReceiptDataProvider()
            OrderState.STATURE_WAIT_SHIP ->  PendingShipDataProvider()
            OrderState.STATURE_REFUND_ALL -> RefundAllDataProvider()
            OrderState.STORE_FREEZE -> RefundStoreFreezeProvider()
            OrderState.ORDER_CLOSE -> CloseProvider()
            else -> CloseProvider()
        }
    }
}
